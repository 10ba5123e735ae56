package com.elromex.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * @Description: 读取config.properties中的平台地址配置, 只加载一次
 * @FileName: InitPropConfigUtil.java
 */
public class InitPropConfigUtil {

    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream inputStream = InitPropConfigUtil.class.getClassLoader().getResourceAsStream("config.properties")) {
            PROPERTIES.load(inputStream);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * 功能描述 获取配置值
     * @param key 配置项
     * @return 配置值, 无此项时为null
     */
    public static String getPropValue(String key) {
        return PROPERTIES.getProperty(key);
    }
}
