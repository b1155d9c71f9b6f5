package unnamed

/** Sent when the base URL is changed in the settings; InfoFragment saves it in the config. */
class ConfigEvent(val value: String)
