/*
 * Event that carries a Config. wrap is a static shorthand for the constructor, and a null config
 * is accepted.
 */
package unnamed;

public final class ConfigEvent extends BaseEvent {
   public final Config config;

   public ConfigEvent(Config config) {
      this.config = config;
   }

   public static ConfigEvent wrap(Config config) {
      return new ConfigEvent(config);
   }

   public final Config getConfig() {
      return this.config;
   }
}
