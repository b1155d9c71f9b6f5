/*
 * Path-based file helpers cover existence and type checks, text and byte reads and writes, rename,
 * move, copy, recursive delete, and zip4j archiving. Each final method first rejects a null
 * argument through ArgChecker, then works on java.io.File directly or hands off to FileUtils or
 * ZipFile. The writers create missing parent directories before opening the file. The byte and
 * append writers swallow IO failures, and the readers return an empty string, list or array on
 * error. The class holds no fields, so calls share no state and can come in any order.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * 文件操作
 * */
public abstract class FileFunBase {
   /**
    * 检查路径是否存在
    * 用于判断文件是否存在
    * @return true:存在 false:不存在
    * */
   public final boolean isExists(String path) {
      ArgChecker.checkNotNull("path", path);
      // This is true for both files and directories; use isFile or isDir to tell them apart.
      return new File(path).exists();
   }

   /**
    * 检测路径是否为文件夹
    * 用于判断路径是否为文件夹
    * @return true:是文件夹,false:不是文件夹
    * */
   public final boolean isDir(String path) {
      ArgChecker.checkNotNull("path", path);
      return new File(path).isDirectory();
   }

   /**
    * 检测路径是否为普通文件
    * @return true:是文件,false:不是文件
    * */
   public final boolean isFile(String path) {
      ArgChecker.checkNotNull("path", path);
      return new File(path).isFile();
   }

   /**
    * 获取文件大小
    * @return 文件大小,单位字节
    * */
   public final long getSize(String path) {
      ArgChecker.checkNotNull("path", path);
      // File.length returns 0 for a missing path, so zero does not prove the file is empty.
      return new File(path).length();
   }


   /**
    * 写入文件
    * */
   public final void write(String path, String content) {
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("content", content);
      // The absolute form gives a bare name such as "a.txt" a parent directory; without it
      // getParentFile() would be null and the mkdirs call would throw.
      new File(path).getAbsoluteFile().getParentFile().mkdirs();
      FileUtils.writeText(path, content);
   }

   /**
    * 写入文件
    * 直接覆盖源文件
    * */
   public final void writeBytes(String path, byte[]content) {
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("content", content);
      new File(path).getAbsoluteFile().getParentFile().mkdirs();
   	// Any IO failure here is caught and dropped, so the caller gets no sign that nothing was
   	// written.
   	try{
        // An append flag of false truncates any existing content before writing.
        // The stream is closed when the write fails too.
        try (FileOutputStream fos = new FileOutputStream(path,false)) {
       	fos.write(content);
        fos.flush();
        }
	}catch(Exception e){}
   }
   
   /**
    * 附加写入内容
    * */
   public final void append(String path, String content) {
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("content", content);
      new File(path).getAbsoluteFile().getParentFile().mkdirs();
   	// Text is encoded as UTF-8, so reading it back must use the same charset.
   	byte[]bytes=content.getBytes(StandardCharsets.UTF_8);
   	try{
        // Append mode adds bytes after the existing content and creates the file when it is
        // absent.
        try (FileOutputStream fos = new FileOutputStream(path,true)) {
       	fos.write(bytes);
        fos.flush();
        }
		}catch(Exception e){}
   }
   
   public final void appendBytes(String path, byte[]content) {
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("content", content);
      new File(path).getAbsoluteFile().getParentFile().mkdirs();
   	// As in append, a failing open or write is swallowed here too.
   	try{

        try (FileOutputStream fos = new FileOutputStream(path,true)) {
       	fos.write(content);
        fos.flush();
        }
	}catch(Exception e){}
   }


   /**
    * 读取文件内容
    * @return 文件内容,读取错误返回空字符串
    * */
   public final String read(String path) {
      ArgChecker.checkNotNull("path", path);
      try {
         // Every exception becomes an empty string, so a read error looks the same as an empty
         // file.
         return FileUtils.readText(path);
      } catch (Exception e) {
         return "";
      }
   }

   /**
    * 按行读取文件
    * @return 多行文本,读取错误返回空列表
    * */
   public final List<String> readliens(String path, long limit) {
      ArgChecker.checkNotNull("path", path);
      try {
         return FileUtils.readLines(path, limit);
      } catch (Exception e) {
         // Any failure yields the shared empty list rather than null.
         return Collections.emptyList();
      }
   }

   /**
    * 读取文件所有二进制内容
    * @return 二进制内容,读取错误返回空数组
    * */
   public final byte[] readBytes(String path) {
      ArgChecker.checkNotNull("path", path);
      byte[]buffer;
   	try{
   	// A missing file makes the FileInputStream constructor throw, and the catch below handles it.
   	buffer=FileUtils.readBytes(new FileInputStream(path));
	}catch(Exception e){
	// On failure the method returns a zero-length array, never null.
	buffer="".getBytes(StandardCharsets.UTF_8);
	}
	return buffer;
	
   }


   /**
    * 重命名文件
    * @param path 文件路径
    * @param newPath 新名字
    * */
   public final void rename(String path, String newPath) {
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("topath", newPath);
      File file = new File(path);
      // The new name is resolved against the old file's parent, so /sdcard/1.txt with "2.txt"
      // becomes /sdcard/2.txt; a bare path has a null parent, and then the new name is used alone.
      File target = new File(file.getParent(), newPath);
      // The boolean result of renameTo is ignored, so a failed rename is silent.
      file.renameTo(target);
   }

   /**
    * 移动文件位置
    * @param path 文件路径
    * @param newPath 要移动到的位置
    * */
   public final void move(String path, String newPath) {
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("topath", newPath);
      // The copy runs before the recursive delete, so the source is removed only after the copy
      // call returns.
      FileUtils.copyFile(new File(path), new File(newPath));
      FileUtils.deleteRecursively(new File(path));
   }

   /**
    * 拷贝文件
    * @param path 文件路径
    * @param newPath 要拷贝到的位置
    * */
   public final void copy(String path, String newPath) {
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("topath", newPath);
      FileUtils.copyFile(new File(path), new File(newPath));
   }

   /**
    * 删除文件或文件夹
    * */
   public final void delete(String path) {
      ArgChecker.checkNotNull("path", path);
      File file = new File(path);
      // Children are deleted first because File.delete refuses a non-empty directory; listFiles
      // returns null on an IO error, hence the guard.
      if (file.isDirectory()) {
         File[] files = file.listFiles();
         if (files != null) {
            for (File child : files) {
               if (child.isDirectory()) {
                  FileUtils.deleteRecursively(child);
               } else {
                  child.delete();
               }
            }
         }
      }
      // This deletes the plain file or the now-empty directory, and its result is ignored.
      file.delete();
   }

   /**
    * 解压带密码的zip文件
    * @param file zip压缩包路径
    * @param path 解压到哪里
    * @param passwd 压缩包密码
    * @throws ZipException
    * */
   public final void unzip(String file, String path, String passwd) throws ZipException {
      ArgChecker.checkNotNull("file", file);
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("passwd", passwd);
      // Only the parent of the destination is created here.
      new File(path).getAbsoluteFile().getParentFile().mkdirs();
      ZipFile zipFile = new ZipFile(file);
      // zip4j takes the password as a char array.
      char[]password = passwd.toCharArray();
      zipFile.setPassword(password);
      zipFile.extractAll(path);
   }

   /**
    * 解压zip文件
    * @param file zip压缩包路径
    * @param path 解压到哪里
    * @throws ZipException
    * */
   public final void unzip(String file, String path) throws ZipException {
      ArgChecker.checkNotNull("file", file);
      ArgChecker.checkNotNull("path", path);
      new File(path).getAbsoluteFile().getParentFile().mkdirs();
      ZipFile zipFile = new ZipFile(file);
      zipFile.extractAll(path);
   }

   /**
    * 带密码压缩文件或文件夹
    * @param file 压缩后文件名
    * @param path 要压缩的文件或文件夹路径
    * @param passwd 压缩包密码
    * */
   public final void zip(String file, String path, String passwd) throws ZipException {
      ArgChecker.checkNotNull("file", file);
      ArgChecker.checkNotNull("path", path);
      ArgChecker.checkNotNull("passwd", passwd);
      // The archive's parent directory is created so ZipFile can write the new file.
      new File(file).getAbsoluteFile().getParentFile().mkdirs();
      ZipParameters params = new ZipParameters();
      params.setEncryptFiles(true);
      // Each added entry is encrypted with AES using a 256-bit key.
      params.setEncryptionMethod(EncryptionMethod.AES);
      params.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
      // Including the root folder keeps the directory's own name as the top-level entry in the
      // archive.
      params.setIncludeRootFolder(true);
      ZipFile zipFile = new ZipFile(file);
      char[]password = passwd.toCharArray();
      zipFile.setPassword(password);
      // Anything that is not a directory, including a missing path, goes to addFile.
      if (new File(path).isDirectory()) {
         zipFile.addFolder(new File(path), params);
      } else {
         zipFile.addFile(new File(path), params);
      }
   }

   /**
    * 压缩文件或文件夹
    * @param file 压缩后文件名
    * @param path 要压缩的文件或文件夹路径
    * */
   public final void zip(String file, String path) throws IOException {
      ArgChecker.checkNotNull("file", file);
      ArgChecker.checkNotNull("path", path);
      new File(file).getAbsoluteFile().getParentFile().mkdirs();
      ZipParameters params = new ZipParameters();
      // The layout matches the password variant, but no encryption is set.
      params.setIncludeRootFolder(true);
      ZipFile zipFile = new ZipFile(file);
      if (new File(path).isDirectory()) {
         zipFile.addFolder(new File(path), params);
      } else {
         zipFile.addFile(new File(path), params);
      }
   }

   /**
    * 获取文件名称
    * @return 路径字符串文件名,比如:/sdcard/1.txt:1.txt
    * */
   public final String getName(String path) {
      ArgChecker.checkNotNull("path", path);
      return new File(path).getName();
   }
}
