package ext.main.jscore;

import unnamed.DeviceInfo;

/**
 * 设备信息API
 */
public class DeviceFun extends DeviceInfo {
}
