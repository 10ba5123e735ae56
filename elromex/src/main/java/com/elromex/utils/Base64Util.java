package com.elromex.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * @Description: 文件转Base64
 * @FileName: Base64Util.java
 */
public class Base64Util {

    /**
     * 功能描述 读取文件内容并转为Base64字符串
     * @param filePath 文件地址
     * @return 文件内容的Base64字符串
     * @throws IOException 文件不存在或不可读
     */
    public static String FileToBase64(String filePath) throws IOException {
        return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(filePath)));
    }
}
