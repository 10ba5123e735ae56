/*
 * Builds requests for a remote signing API and returns the raw response text from HttpUtils. Every
 * endpoint URL comes from getServerUrl, which joins three configuration values. The token call
 * uses the "token.port" key and posts a plain map through doPost. The four signing calls use
 * "api.port" and post a JSONObject through sendPost. Each signing call replaces a file path with
 * the Base64Util result before sending and puts the caller's token in the body, and no state is
 * kept between calls.
 */
package com.elromex.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.elromex.service.IApplicationService;
import com.elromex.utils.Base64Util;
import com.elromex.utils.HttpUtils;
import com.elromex.utils.InitPropConfigUtil;
import com.elromex.utils.JsonBuildUtil;

import java.util.HashMap;

import org.springframework.stereotype.Service;

/**
 * @Description: 应用权限接口实现
 * @FileName: ApplicationService.java
 */
@Service("applicationService")
public class ApplicationService implements IApplicationService {

    /**
     * Configuration key for the port part shared by the four signing endpoints; the token endpoint
     * uses "token.port" instead.
     */
    private static final String APISERVERPORT = "api.port";


    /**
     * 功能描述  获取授权码
     *
     * @param clientId
     * @param clientSecret
     * @param grantType
     * @param scope
     * @param refreshToken
     * @return
     */
    @Override
    public String getOauthToken(String clientId, String clientSecret, String grantType, String scope, String refreshToken) {
        // The five OAuth fields are stored under their wire names, and a null argument is kept as
        // a null value because HashMap allows it.
        HashMap<String, String> hashMap = Maps.newHashMap();
        hashMap.put("client_id", clientId);
        hashMap.put("client_secret", clientSecret);
        hashMap.put("grant_type", grantType);
        hashMap.put("scope", scope);
        hashMap.put("refresh_token", refreshToken);
        String oauthTokenUrl = getServerUrl("token.port","oauth.token");
        return HttpUtils.doPost(oauthTokenUrl, hashMap);
    }



    /**
     * Joins the "server" value, the port value and the path value with nothing between them, so
     * any separator must already be part of the configured values; for example, values "A", "B"
     * and "C" give "ABC".
     */
    private String getServerUrl(String serverPort,String urlPath){
        return InitPropConfigUtil.getPropValue("server") + InitPropConfigUtil.getPropValue(serverPort) + InitPropConfigUtil.getPropValue(urlPath);
    }

    /**
     * 功能描述 api单文件签名
     *
     * @param signatureFileStr
     * @param signatureMethod
     * @param keywordIndex
     * @param keyword
     * @param keywordOffsetX
     * @param keywordOffsetY
     * @param pointX
     * @param pointY
     * @param pageNo
     * @param sealCode
     * @param token
     * @return
     * @throws Exception
     */
    @Override
    public String apiSingleSign(String signatureFileStr, String signatureMethod, String keywordIndex, String keyword, String keywordOffsetX, String keywordOffsetY, String pointX, String pointY, String pageNo, String sealCode, String token) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // On entry the argument holds a file path, and it is overwritten with the Base64Util
        // result, so the body carries the encoded content rather than the path; any exception from
        // that call ends the method before a request is sent.
        signatureFileStr = Base64Util.FileToBase64(signatureFileStr);
        jsonObject.put("signatureFileStr", signatureFileStr);
        // The keyword fields come from JsonBuildUtil.getCommonParam and the point and page fields
        // are added after them, so both sets are sent whatever signatureMethod holds.
        JsonBuildUtil.getCommonParam(signatureMethod, keywordIndex, keyword, keywordOffsetX, keywordOffsetY, jsonObject);
        jsonObject.put("pointX", pointX);
        jsonObject.put("pointY", pointY);
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("sealCode", sealCode);
        jsonObject.put("token", token);
        String signatureUrl = getServerUrl(APISERVERPORT, "api.signature");
        return HttpUtils.sendPost(signatureUrl, jsonObject);
    }

    /**
     * 功能描述  api单文件批量页盖章
     *
     * @param signatureFileStr
     * @param pointX
     * @param pointY
     * @param startPageNo
     * @param endPageNo
     * @param sealCode
     * @return
     * @throws Exception
     */
    @Override
    public String apiBatchSignature(String signatureFileStr, String pointX, String pointY, String startPageNo, String endPageNo, String sealCode, String token) throws Exception {
        JSONObject jsonObject = new JSONObject();
        signatureFileStr = Base64Util.FileToBase64(signatureFileStr);
        jsonObject.put("signatureFileStr", signatureFileStr);
        jsonObject.put("pointX", pointX);
        jsonObject.put("pointY", pointY);
        jsonObject.put("startPageNo", startPageNo);
        jsonObject.put("endPageNo", endPageNo);
        jsonObject.put("sealCode", sealCode);
        jsonObject.put("token", token);
        String signatureUrl = getServerUrl(APISERVERPORT, "api.batchSignature");
        return HttpUtils.sendPost(signatureUrl, jsonObject);
    }

    /**
     * 功能描述  api单个文件多页盖章
     *
     * @param signatureFileStr
     * @param token
     * @param jsonStr
     * @return
     * @throws Exception
     */
    @Override
    public String apiSingleSignMore(String signatureFileStr, String token, String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject();
        signatureFileStr = Base64Util.FileToBase64(signatureFileStr);
        jsonObject.put("signatureFileStr", signatureFileStr);
        // jsonStr is forwarded as text without being parsed, and only the one file given here is
        // encoded.
        jsonObject.put("jsonStr", jsonStr);
        jsonObject.put("token", token);
        String signatureUrl = getServerUrl(APISERVERPORT, "api.singleSignMore");
        return HttpUtils.sendPost(signatureUrl, jsonObject);
    }

    /**
     * fileJsonStr must be a JSON array of objects, each with a signatureFileStr path that is
     * encoded in place before the array is sent.
     */
    @Override
    public String apiBatchFileSign(String token, String fileJsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject();
        //map中file需要转base64
        JSONArray jsonArray = JSONArray.parseArray(fileJsonStr);
        //文件map 转base64
        for (int i = 0; i < jsonArray.size(); i++) {
            // A non-object element throws ClassCastException, and an element without
            // signatureFileStr makes get return null so toString throws NullPointerException;
            // either one stops the whole batch before any request.
            JSONObject fileJsonObject = (JSONObject) jsonArray.get(i);
            fileJsonObject.put("signatureFileStr", Base64Util.FileToBase64(fileJsonObject.get("signatureFileStr").toString()));
        }

        // The changed array goes back as text under "jsonStr"; an empty array still sends "[]" and
        // makes the request.
        jsonObject.put("jsonStr", jsonArray.toJSONString());
        jsonObject.put("token", token);
        String signatureUrl = getServerUrl(APISERVERPORT, "api.batchFileSign");
        return HttpUtils.sendPost(signatureUrl, jsonObject);
    }
}
