package unnamed;

/**
 * 运行时异常
 */
public class ArchiveException extends RuntimeException {
    
    /**
     * 构造函数
     * 
     */
    public ArchiveException() {
        // Unchecked, since it extends RuntimeException, so methods throwing it need no throws
        // clause.
        super();
    }
    
    /**
     * 构造函数
     * 
     * @param message 错误消息
     */
    public ArchiveException(String message) {
        super(message);
    }
    
    /**
     * 构造函数
     * 
     * @param message 错误消息
     * @param cause 原因异常
     */
    public ArchiveException(String message, Throwable cause) {
        // Keeps the cause so that the original stack trace stays attached.
        super(message, cause);
    }
    
    /**
     * 构造函数
     * 
     * @param cause 原因异常
     */
    public ArchiveException(Throwable cause) {
        super(cause);
    }
}
