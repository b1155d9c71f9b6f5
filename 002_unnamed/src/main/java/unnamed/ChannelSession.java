package unnamed;

import java.nio.channels.SocketChannel;

/**
 * The reader is handed this session before any subclass constructor has run.
 */
public abstract class ChannelSession extends BaseSession {
  public final ServiceManager reader;
  public final SocketChannel channel;
  public final Owner<ChannelSession> owner;
  
  public ChannelSession(Owner owner, SessionConfig config, SocketChannel channel) {
     super(config);
     this.channel = channel;
     this.owner = owner;
     this.reader = new ServiceManager(this);
   }

   @Override
   public final Owner<ChannelSession> getOwner() {
     // Keep paired with the owner.
     return this.owner;
   }
}
