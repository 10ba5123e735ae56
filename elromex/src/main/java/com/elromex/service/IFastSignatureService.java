package com.elromex.service;

import com.alibaba.fastjson.JSONObject;

/**
 * @FileName: IFastSignatureService.java
 */
public interface IFastSignatureService {
    /**
     * 个人授权章单个单页盖章接口
     * @param pdfFile 文件地址参数
     * @param sealFile 图片地址参数
     * @param jsonStr json数据流
     * @return
     * @throws Exception 异常信息
     */
    String personSingleSign(String pdfFile, String sealFile, String jsonStr) throws Exception;


    /**
     * 个人授权章单个批量盖章接口
     * @param pdfFile 文件地址参数
     * @param sealFile 图片地址参数
     * @param jsonStr json数据流
     * @return
     * @throws Exception 异常信息
     */
    String personBatchSign(String pdfFile, String sealFile, String jsonStr) throws Exception;

    /**
     * 个人授权章骑缝章
     * @param pdfFile 文件地址参数
     * @param sealFile 图片地址参数
     * @param jsonStr json数据流
     * @return
     * @throws Exception 异常信息
     */
    String personPerforation(String pdfFile, String sealFile, String jsonStr) throws Exception;


    /**
     *企业授权单个单页
     * @param pdfFile
     * @param sealFile
     * @param jsonStr
     * @return
     * @throws Exception
     */
    String enterpriseSingleSign(String pdfFile, String sealFile, String jsonStr) throws Exception;

    /**
     * 企业授权章单个批量盖章
     * @param pdfFile
     * @param sealFile
     * @param jsonStr
     * @return
     * @throws Exception
     */
    String enterpriseBatchSign(String pdfFile, String sealFile, String jsonStr) throws Exception;

    /**
     * 企业授权章骑缝章
     * @param pdfFile
     * @param sealFile
     * @param jsonStr
     * @return
     * @throws Exception
     */
    String enterprisePerforationSign(String pdfFile, String sealFile, String jsonStr) throws Exception;


    /**
     *个人单个多页接口
     * @param jsonObject
     * @return
     */
    String personSingleSignMore(JSONObject jsonObject) throws Exception;

    /**
     * 个人单个文件多页批量盖章接口
     * @param jsonObject
     * @return
     * @throws Exception
     */
    String personBatchFileSign(JSONObject jsonObject) throws Exception;


    /**
     * 企业单个文件多页接口
     * @param jsonObject
     * @return
     * @throws Exception
     */
    String enterpriseSingleMore(JSONObject jsonObject) throws Exception;

    /**
     * 企业多个文件多页批量盖章接口
     * @param jsonObject
     * @return
     * @throws Exception
     */
    String enterpriseBatchFileSign(JSONObject jsonObject) throws Exception;


    /**
     * 生成个人签名
     * @param jsonObject
     * @return
     * @throws Exception
     */
    String generatePersonalSign(JSONObject jsonObject) throws Exception;

    /**
     * 签约剩余次数
     * @param jsonObject
     * @return
     * @throws Exception
     */
    String getSignRemainTimes(JSONObject jsonObject) throws Exception;

}
