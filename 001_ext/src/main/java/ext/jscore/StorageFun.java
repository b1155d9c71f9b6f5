package ext.jscore;

import ext.main.jscore.RuntimeFun;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import unnamed.ArgChecker;
import unnamed.ActivityTracker;
import unnamed.FileUtils;

/**
 * 储存管理器
 */
public abstract class StorageFun {
    /**
     * 数据库文件路径
     */
    private final String dbpath;

    /**
     * 构造器
     */
    public StorageFun() {
        dbpath = RuntimeFun.appInfo.dataDir + "/databases/_storage_";
    }

    /**
     * 清空储存管理器
     */
    public final void clear() {
        ArgChecker.check("path", dbpath);
        File file = new File(dbpath);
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
        file.delete();
    }

    /**
     * 删除储存项
     *
     * @param key 储存项名称
     */
    public final void del(String key) {
        ArgChecker.check("key", key);
        try {
            new File(new File(dbpath).getParent()).mkdirs();
            String content;
            try {
                content = FileUtils.readText(dbpath);
            } catch (final Exception e) {
                content = "";
            }
            HashMap<String, String> map = new HashMap<>();
            if (content.length() > 0) {
                map = new Gson().fromJson(content, new StorageDelToken().getType());
            }
            map.remove(key);
            FileUtils.writeText(dbpath, ActivityTracker.toJson(map));
        } catch (final Exception e) {
        }
    }

    /**
     * 获取储存项内容
     *
     * @param key 储存项名称
     * @return 储存项内容, 失败则返回空字符串
     */
    public final String get(String key) {
        ArgChecker.check("key", key);
        try {
            final String content = FileUtils.readText(dbpath);
            final String value =
                    new Gson().<Map<String, ? extends String>>fromJson(
                            content, new StorageGetToken().getType())
                            .get(key);
            if (value != null) {
                return value;
            }
        } catch (final Exception e) {
        }
        return "";
    }

    /**
     * 设置储存项的内容
     *
     * @param key 储存项名称
     * @param value 储存项内容
     */
    public final void set(String key, String value) {
        ArgChecker.check("key", key);
        ArgChecker.check("value", value);
        try {
            new File(new File(dbpath).getParent()).mkdirs();
            String content;
            try {
                content = FileUtils.readText(dbpath);
            } catch (final Exception e) {
                content = "";
            }
            HashMap<String, String> map = new HashMap<>();
            if (content.length() > 0) {
                map = new Gson().fromJson(content, new StorageSetToken().getType());
            }
            map.put(key, value);
            FileUtils.writeText(dbpath, ActivityTracker.toJson(map));
        } catch (final Exception e) {
        }
    }
}
