package com.elromex.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * @Description: 构建json体参数
 * @FileName: JsonBuildUtil.java
 */
public class JsonBuildUtil {

    /**
     * 功能描述 api盖章，单个文件多页json参数拼装
     * @param jsonArray
     * @param sealCode
     * @param pointX
     * @param pointY
     * @param pageNo
     * @return
     */
    public static JSONArray buildSingleSignMoreJsonStr(JSONArray jsonArray, String sealCode, String pointX, String pointY, String pageNo) {
        // Appends one entry to the caller's array and returns that same array, so repeated calls
        // build one entry per page. A repeated page is added again rather than merged. A null
        // array throws NullPointerException. A default JSONObject is hash-backed, so put order
        // does not fix field order in the output.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sealCode",sealCode);
        jsonObject.put("pointX",pointX);
        jsonObject.put("pointY",pointY);
        jsonObject.put("pageNo",pageNo);
        jsonArray.add(jsonObject);
        return jsonArray;
    }


    /**
     * 功能描述 api单个文件盖章，多个文件json参数拼装
     * @param jsonArray
     * @param sealCode
     * @param signatureFileStr
     * @param originalFileName
     * @param coordinateX
     * @param coordinateY
     * @param pageNo
     * @return
     */
    public static JSONArray buildBatchFileSignJsonStr(JSONArray jsonArray, String sealCode, String signatureFileStr, String originalFileName, String coordinateX, String coordinateY, String pageNo) {
        // signatureMethod is fixed to "2" and no keyword fields are set, so entries built here
        // always place the seal by coordinates. signatureFileStr is stored as given;
        // apiBatchFileSign replaces it with its Base64 form before sending.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("coordinateX",coordinateX);
        jsonObject.put("coordinateY",coordinateY);
        jsonObject.put("pageNo",pageNo);
        jsonObject.put("signatureFileStr",signatureFileStr);
        jsonObject.put("originalFileName", originalFileName);
        jsonObject.put("signatureMethod","2");
        jsonObject.put("sealCode",sealCode);
        jsonArray.add(jsonObject);
        return jsonArray;
    }

    /**
     * 功能描述 fast个人授权章单个单页json参数构建
     * @param originalFileName
     * @param sealName
     * @param userName
     * @param userEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param signatureMethod
     * @param keywordIndex
     * @param keyword
     * @param keywordOffsetX
     * @param keywordOffsetY
     * @param coordinateX
     * @param coordinateY
     * @param pageNo
     * @return
     */
    public static JSONObject buildFastSingleSign(String originalFileName, String sealName, String userName, String userEmail, String credentialsType, String credentialsEncode, String signatureMethod, String keywordIndex, String keyword, String keywordOffsetX, String keywordOffsetY, String coordinateX, String coordinateY, String pageNo) {
        JSONObject jsonObject = new JSONObject();
        // true selects the userName and userEmail keys.
        getFastCommonParams(originalFileName, sealName, userName, userEmail, credentialsType, credentialsEncode, jsonObject, true);
        return getJsonObjectSingleSign(signatureMethod, keywordIndex, keyword, keywordOffsetX, keywordOffsetY, coordinateX, coordinateY, pageNo, jsonObject);
    }

    /**
     * 功能描述 fast个人授权章单个批量json参数构建
     * @param originalFileName
     * @param sealName
     * @param userName
     * @param userEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param startPageNo
     * @param endPageNo
     * @param coordinateX
     * @param coordinateY
     * @return
     */
    public static JSONObject buildFastSingleBatchSign(String originalFileName, String sealName, String userName, String userEmail, String credentialsType, String credentialsEncode, String startPageNo, String endPageNo, String coordinateX, String coordinateY) {
        JSONObject jsonObject = new JSONObject();
        getFastCommonParams(originalFileName, sealName, userName, userEmail, credentialsType, credentialsEncode, jsonObject, true);
        // This is the page-range variant: no signatureMethod, keyword or pageNo fields are set,
        // only startPageNo and endPageNo.
        return getJsonObjectPageRange(startPageNo, endPageNo, coordinateX, coordinateY, jsonObject);
    }

    /**
     * 功能描述 fast个人授权章骑缝章json参数构建
     * @param originalFileName
     * @param sealName
     * @param userName
     * @param userEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param startPageNo
     * @param endPageNo
     * @param signatureDirection
     * @param coordinateY
     * @return
     */
    public static JSONObject buildFastPerforation(String originalFileName, String sealName, String userName, String userEmail, String credentialsType, String credentialsEncode, String startPageNo, String endPageNo, String signatureDirection, String coordinateY) {
        JSONObject jsonObject = new JSONObject();
        getFastCommonParams(originalFileName, sealName, userName, userEmail, credentialsType, credentialsEncode, jsonObject, true);
        // No coordinateX is set here; signatureDirection is sent alongside coordinateY instead.
        return getJsonObjectPerforation(startPageNo, endPageNo, signatureDirection, coordinateY, jsonObject);
    }

    /**
     * 功能描述 fast企业授权章单个单页json参数构建
     *
     * @param originalFileName
     * @param sealName
     * @param enterpriseName
     * @param enterpriseEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param signatureMethod
     * @param keywordIndex
     * @param keyword
     * @param keywordOffsetX
     * @param keywordOffsetY
     * @param coordinateX
     * @param coordinateY
     * @param pageNo
     * @return
     */
    public static JSONObject buildFastEnterpriseSingleSign(String originalFileName, String sealName, String enterpriseName, String enterpriseEmail, String credentialsType, String credentialsEncode, String signatureMethod, String keywordIndex, String keyword, String keywordOffsetX, String keywordOffsetY, String coordinateX, String coordinateY, String pageNo) {
        JSONObject jsonObject = new JSONObject();
        // false makes getFastCommonParams store the enterprise name and email under the
        // enterpriseName and enterpriseEmail keys, even though its parameters are named for a
        // person.
        getFastCommonParams(originalFileName, sealName, enterpriseName, enterpriseEmail, credentialsType, credentialsEncode, jsonObject, false);
        return getJsonObjectSingleSign(signatureMethod, keywordIndex, keyword, keywordOffsetX, keywordOffsetY, coordinateX, coordinateY, pageNo, jsonObject);
    }

    /**
     * 功能描述 fast企业授权章单个批量json参数构建
     * @param originalFileName
     * @param sealName
     * @param enterpriseName
     * @param enterpriseEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param startPageNo
     * @param endPageNo
     * @param coordinateX
     * @param coordinateY
     * @return
     */
    public static JSONObject buildFastEnterpriseBatchSign(String originalFileName, String sealName, String enterpriseName, String enterpriseEmail, String credentialsType, String credentialsEncode, String startPageNo, String endPageNo, String coordinateX, String coordinateY) {
        JSONObject jsonObject = new JSONObject();
        getFastCommonParams(originalFileName, sealName, enterpriseName, enterpriseEmail, credentialsType, credentialsEncode, jsonObject, false);
        return getJsonObjectPageRange(startPageNo, endPageNo, coordinateX, coordinateY, jsonObject);
    }

    /**
     * 功能描述 fast企业授权章骑缝章json参数
     * @param originalFileName
     * @param sealName
     * @param enterpriseName
     * @param enterpriseEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param startPageNo
     * @param endPageNo
     * @param signatureDirection
     * @param coordinateY
     * @return
     */
    public static JSONObject buildFastEnterprisePerforation(String originalFileName, String sealName, String enterpriseName, String enterpriseEmail, String credentialsType, String credentialsEncode, String startPageNo, String endPageNo, String signatureDirection, String coordinateY) {
        JSONObject jsonObject = new JSONObject();
        getFastCommonParams(originalFileName, sealName, enterpriseName, enterpriseEmail, credentialsType, credentialsEncode, jsonObject, false);
        return getJsonObjectPerforation(startPageNo, endPageNo, signatureDirection, coordinateY, jsonObject);
    }


    /**
     * 功能描述 个人单个多页接口请求参数构建
     * @param originalFileName
     * @param fileId
     * @param userName
     * @param userEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param jsonArray
     * @return
     */
    public static JSONObject buildFastPersonSignMore(String originalFileName, String fileId, String userName, String userEmail, String credentialsType, String credentialsEncode, JSONArray jsonArray) {
        // The array is stored as a nested array under "jsonStr", not as text. The object keeps a
        // reference to it, so later changes to the array show up in this object.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("originalFileName", originalFileName);
        jsonObject.put("fileId", fileId);
        return getJsonObjectPersonBatch(userName, userEmail, credentialsType, credentialsEncode, jsonArray, jsonObject);
    }

    /**
     * 功能描述 个人单个多页接入
     * @param jsonArray
     * @param sealStatus
     * @param sealPictureStr
     * @param sealName
     * @param coordinateX
     * @param coordinateY
     * @param pageNo
     * @return
     */
    public static JSONArray buildFastSignMoreJsonStr(JSONArray jsonArray, String sealStatus, String sealPictureStr, String sealName, String coordinateX, String coordinateY, String pageNo) {
        // This shares the entry builder with buildFastBatchFileSignJsonstr, so both produce the
        // same seal fields.
        JSONObject jsonObject = getJsonObjectSeal(sealStatus, sealPictureStr, sealName, coordinateX, coordinateY, pageNo);
        jsonArray.add(jsonObject);
        return jsonArray;
    }

    /**
     * If the seal picture can't be read, the IOException is thrown on as UncheckedIOException, so
     * no path is sent where encoded content is expected.
     */
    private static JSONObject getJsonObjectSeal(String sealStatus, String sealPictureStr, String sealName, String coordinateX, String coordinateY, String pageNo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sealStatus",sealStatus);
        try {
            sealPictureStr = Base64Util.FileToBase64(sealPictureStr);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        jsonObject.put("sealPictureStr",sealPictureStr);
        jsonObject.put("sealName",sealName);
        jsonObject.put("coordinateX",coordinateX);
        jsonObject.put("coordinateY",coordinateY);
        jsonObject.put("pageNo",pageNo);
        return jsonObject;
    }

    /**
     * 功能描述 个人单个文件多个文件批量json参数构建
     * @param userName
     * @param userEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param jsonArray
     * @return
     */
    public static JSONObject buildFastPersonBatchFileSign(String userName, String userEmail, String credentialsType, String credentialsEncode, JSONArray jsonArray) {
        JSONObject jsonObject = new JSONObject();
        // No file fields are set at the top level; each array entry carries its own
        // originalFileName and fileId.
        return getJsonObjectPersonBatch(userName, userEmail, credentialsType, credentialsEncode, jsonArray, jsonObject);
    }

    /**
     * 功能描述 个人多个文件批量json参数构建
     * @param jsonArray
     * @param originalFileName
     * @param fileId
     * @param sealStatus
     * @param sealPictureStr
     * @param sealName
     * @param coordinateX
     * @param coordinateY
     * @param pageNo
     * @return
     */
    public static JSONArray buildFastBatchFileSignJsonstr(JSONArray jsonArray, String originalFileName, String fileId, String sealStatus, String sealPictureStr, String sealName, String coordinateX, String coordinateY, String pageNo) {
        // Adds the file identity and a fixed signatureMethod of "2" on top of the per-seal entry.
        JSONObject jsonObject = getJsonObjectSeal(sealStatus, sealPictureStr, sealName, coordinateX, coordinateY, pageNo);
        jsonObject.put("originalFileName",originalFileName);
        jsonObject.put("fileId",fileId);
        jsonObject.put("signatureMethod","2");
        jsonArray.add(jsonObject);
        return jsonArray;
    }

    /**
     * 功能描述 企业单个多页接口参数构建
     * @param originalFileName
     * @param fileId
     * @param enterpriseName
     * @param enterpriseEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param jsonArray
     * @return
     */
    public static JSONObject buildFastEnterpriseSingleMore(String originalFileName, String fileId, String enterpriseName, String enterpriseEmail, String credentialsType, String credentialsEncode, JSONArray jsonArray) {
        // The array is stored as a nested array under "jsonStr", not as text.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("originalFileName", originalFileName);
        jsonObject.put("fileId", fileId);
        return getJsonObjectEnterpriseBatch(enterpriseName, enterpriseEmail, credentialsType, credentialsEncode, jsonArray, jsonObject);
    }

    /**
     * 功能描述 企业多个文件批量json参数构建
     *
     * @param enterpriseName
     * @param enterpriseEmail
     * @param credentialsType
     * @param credentialsEncode
     * @param jsonArray
     * @return
     */
    public static JSONObject buildFastenterpriseBatchFileSign(String enterpriseName, String enterpriseEmail, String credentialsType, String credentialsEncode, JSONArray jsonArray) {
        JSONObject jsonObject = new JSONObject();
        return getJsonObjectEnterpriseBatch(enterpriseName, enterpriseEmail, credentialsType, credentialsEncode, jsonArray, jsonObject);
    }

    /**
     * 功能描述 生成个人签名参数接
     * @param userName
     * @param autographType
     * @param fontType
     * @param fontSize
     * @param colorType
     * @return
     */
    public static JSONObject buildFastGeneratePersonalSign(String userName, String autographType, String fontType, String fontSize, String colorType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", userName);
        jsonObject.put("autographType", autographType);
        jsonObject.put("fontType", fontType);
        jsonObject.put("fontSize", fontSize);
        jsonObject.put("colorType", colorType);
        return jsonObject;
    }

    /**
     * 功能描述 签约剩余次数
     * @param enterpriseCode
     * @param serviceType
     * @return
     */
    public static JSONObject buildFastGetSignRemainTimes(String enterpriseCode, String serviceType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("enterpriseCode", enterpriseCode);
        jsonObject.put("serviceType", serviceType);
        return jsonObject;
    }


    /**
     * This is the enterprise counterpart of getJsonObjectPersonBatch: the same fields under
     * enterprise key names.
     */
    private static JSONObject getJsonObjectEnterpriseBatch(String enterpriseName, String enterpriseEmail, String credentialsType, String credentialsEncode, JSONArray jsonArray, JSONObject jsonObject) {
        jsonObject.put("enterpriseName", enterpriseName);
        jsonObject.put("enterpriseEmail", enterpriseEmail);
        jsonObject.put("credentialsType",credentialsType);
        jsonObject.put("credentialsEncode",credentialsEncode);
        jsonObject.put("jsonStr",jsonArray);
        return jsonObject;
    }

    private static JSONObject getJsonObjectPersonBatch(String userName, String userEmail, String credentialsType, String credentialsEncode, JSONArray jsonArray, JSONObject jsonObject) {
        jsonObject.put("userName", userName);
        jsonObject.put("userEmail", userEmail);
        jsonObject.put("credentialsType",credentialsType);
        jsonObject.put("credentialsEncode",credentialsEncode);
        jsonObject.put("jsonStr",jsonArray);
        return jsonObject;
    }

    private static JSONObject getJsonObjectPerforation(String startPageNo, String endPageNo, String signatureDirection, String coordinateY, JSONObject jsonObject) {
        jsonObject.put("coordinateY",coordinateY);
        jsonObject.put("signatureDirection",signatureDirection);
        jsonObject.put("startPageNo",startPageNo);
        jsonObject.put("endPageNo",endPageNo);
        return jsonObject;
    }

    private static JSONObject getJsonObjectPageRange(String startPageNo, String endPageNo, String coordinateX, String coordinateY, JSONObject jsonObject) {
        jsonObject.put("coordinateX",coordinateX);
        jsonObject.put("coordinateY",coordinateY);
        jsonObject.put("startPageNo",startPageNo);
        jsonObject.put("endPageNo",endPageNo);
        return jsonObject;
    }

    /**
     * Writes the five keyword fields first, then the coordinates and page. Any of these keys
     * already in jsonObject is overwritten.
     */
    private static JSONObject getJsonObjectSingleSign(String signatureMethod, String keywordIndex, String keyword, String keywordOffsetX, String keywordOffsetY, String coordinateX, String coordinateY, String pageNo, JSONObject jsonObject) {
        getCommonParam(signatureMethod, keywordIndex, keyword, keywordOffsetX, keywordOffsetY, jsonObject);
        jsonObject.put("coordinateX",coordinateX);
        jsonObject.put("coordinateY",coordinateY);
        jsonObject.put("pageNo",pageNo);
        return jsonObject;
    }

    /**
     * isPerson only switches the key names; the same two values are written either way.
     */
    private static void getFastCommonParams(String originalFileName, String sealName, String userName, String userEmail, String credentialsType, String credentialsEncode, JSONObject jsonObject, boolean isPerson) {
        jsonObject.put("originalFileName",originalFileName);
        jsonObject.put("sealName",sealName);
        jsonObject.put(isPerson?"userName":"enterpriseName",userName);
        jsonObject.put(isPerson?"userEmail":"enterpriseEmail",userEmail);
        jsonObject.put("credentialsType",credentialsType);
        jsonObject.put("credentialsEncode",credentialsEncode);
    }


    /**
     * This is public because ApplicationService.apiSingleSign also uses it to add the same five
     * keyword fields to its request.
     */
    public static void getCommonParam(String signatureMethod, String keywordIndex, String keyword, String keywordOffsetX, String keywordOffsetY, JSONObject jsonObject) {
        jsonObject.put("signatureMethod",signatureMethod);
        jsonObject.put("keywordIndex",keywordIndex);
        jsonObject.put("keyword",keyword);
        jsonObject.put("keywordOffsetX",keywordOffsetX);
        jsonObject.put("keywordOffsetY",keywordOffsetY);
    }

}
