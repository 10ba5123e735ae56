/*
 * Forwards signing requests to a second remote service, building each URL from the "fast.port" key
 * plus one path key per operation. Six calls take a PDF path, a seal image path and a JSON string.
 * For these, getStringFileMap wraps the two paths as File objects under "pdfFile" and "sealFile",
 * and doPostRequest sends them with the string. The other six take a ready JSONObject and post it
 * through sendPost without adding fields here. Responses are returned as the raw text from
 * HttpUtils, and no state is kept between calls.
 */
package com.elromex.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.elromex.service.IFastSignatureService;
import com.elromex.utils.HttpUtils;
import com.elromex.utils.InitPropConfigUtil;

import java.io.File;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * @FileName: FastSignatureServiceImpl.java
 */
@Service("fastSignatureServiceImpl")
public class FastSignatureServiceImpl implements IFastSignatureService {

    /**
     * Port key for every URL in this class; the "server" key is the same one ApplicationService
     * reads, so changing it moves both services.
     */
    private static final String FAST_SERVER_PORT = "fast.port";


    /**
     * 个人授权章单个单页盖章接口
     * @param pdfFile 文件地址参数
     * @param sealFile 图片地址参数
     * @param jsonStr json数据流
     * @return
     * @throws Exception 异常信息
     */
    @Override
    public String personSingleSign(String pdfFile, String sealFile, String jsonStr) throws Exception {
        Map<String,File> fileMap = getStringFileMap(pdfFile, sealFile);
        return HttpUtils.doPostRequest(getServerUrl(FAST_SERVER_PORT,"fast.personSingleSign"),jsonStr,fileMap);
    }

    @Override
    public String personBatchSign(String pdfFile, String sealFile, String jsonStr) throws Exception {
        Map<String,File> fileMap = getStringFileMap(pdfFile, sealFile);
        // The path key is read as "fast.personBathSign", spelled exactly so, and must exist under
        // that name in the configuration.
        return HttpUtils.doPostRequest(getServerUrl(FAST_SERVER_PORT,"fast.personBathSign"),jsonStr,fileMap);
    }

    @Override
    public String personPerforation(String pdfFile, String sealFile, String jsonStr) throws Exception {
        Map<String,File> fileMap = getStringFileMap(pdfFile, sealFile);
        return HttpUtils.doPostRequest(getServerUrl(FAST_SERVER_PORT,"fast.personPerforation"),jsonStr,fileMap);
    }

    @Override
    public String enterpriseSingleSign(String pdfFile, String sealFile, String jsonStr) throws Exception {
        Map<String,File> fileMap = getStringFileMap(pdfFile, sealFile);
        return HttpUtils.doPostRequest(getServerUrl(FAST_SERVER_PORT,"fast.enterpriseSingleSign"),jsonStr,fileMap);
    }

    @Override
    public String enterpriseBatchSign(String pdfFile, String sealFile, String jsonStr) throws Exception {
        Map<String,File> fileMap = getStringFileMap(pdfFile, sealFile);
        return HttpUtils.doPostRequest(getServerUrl(FAST_SERVER_PORT,"fast.enterpriseBatchSign"),jsonStr,fileMap);
    }

    @Override
    public String enterprisePerforationSign(String pdfFile, String sealFile, String jsonStr) throws Exception {
        Map<String,File> fileMap = getStringFileMap(pdfFile, sealFile);
        return HttpUtils.doPostRequest(getServerUrl(FAST_SERVER_PORT,"fast.enterprisePerforationSign"),jsonStr,fileMap);
    }

    /**
     * No file is read or encoded here; the body is whatever the caller built.
     */
    @Override
    public String personSingleSignMore(JSONObject jsonObject) throws Exception {
        return HttpUtils.sendPost(getServerUrl(FAST_SERVER_PORT,"fast.personSingleSignMore"),jsonObject);
    }

    @Override
    public String personBatchFileSign(JSONObject jsonObject) throws Exception {
        return HttpUtils.sendPost(getServerUrl(FAST_SERVER_PORT,"fast.personBatchFileSign"),jsonObject);
    }

    @Override
    public String enterpriseSingleMore(JSONObject jsonObject) throws Exception {
        return HttpUtils.sendPost(getServerUrl(FAST_SERVER_PORT,"fast.enterpriseSingleMore"),jsonObject);
    }

    @Override
    public String enterpriseBatchFileSign(JSONObject jsonObject) throws Exception {
        return HttpUtils.sendPost(getServerUrl(FAST_SERVER_PORT,"fast.enterpriseBatchFileSign"),jsonObject);
    }

    @Override
    public String generatePersonalSign(JSONObject jsonObject) throws Exception {
        return HttpUtils.sendPost(getServerUrl(FAST_SERVER_PORT,"fast.generatePersonalSign"),jsonObject);
    }
    @Override
    public String getSignRemainTimes(JSONObject jsonObject) throws Exception {
        return HttpUtils.sendPost(getServerUrl(FAST_SERVER_PORT,"fast.getSignRemainTimes"),jsonObject);
    }

    /**
     * new File only wraps the path without touching the disk, so a missing file shows up only when
     * doPostRequest uses it; a null path throws NullPointerException here.
     */
    private Map<String, File> getStringFileMap(String pdfFile, String sealFile) {
        Map<String,File> fileMap =  Maps.newHashMap();
        fileMap.put("pdfFile", new File(pdfFile));
        fileMap.put("sealFile",new File(sealFile));
        return fileMap;
    }

    /**
     * Same three-part concatenation as in ApplicationService, with no separator added between the
     * parts.
     */
    private String getServerUrl(String serverPort,String urlPath){
        return InitPropConfigUtil.getPropValue("server") + InitPropConfigUtil.getPropValue(serverPort) + InitPropConfigUtil.getPropValue(urlPath);
    }

}
