package unnamed;

import android.content.res.Configuration;

/**
 * Registry for callbacks that receive the new Configuration.
 */
public interface ConfigurationListenerRegistry {
  public void addOnConfigurationChangedListener(Listener2<Configuration> listener);
  
  public void removeOnConfigurationChangedListener(Listener2<Configuration> listener);
}
