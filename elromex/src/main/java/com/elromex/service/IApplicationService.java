package com.elromex.service;

/**
 * @Description: 应用权限相关接口
 * @FileName: IApplicationService.java
 */
public interface IApplicationService {

    /**
     *功能描述  获取授权码
     * @param clientId
     * @param clientSecret
     * @param grantType
     * @param scope
     * @param refreshToken
     * @return
     */
    String getOauthToken(String clientId, String clientSecret, String grantType, String scope, String refreshToken);

    /**
     * 功能描述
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
     * @return
     * @throws Exception
     */
    String apiSingleSign(String signatureFileStr, String signatureMethod, String keywordIndex, String keyword,
                         String keywordOffsetX, String keywordOffsetY, String pointX, String pointY, String pageNo, String sealCode,String token) throws Exception;


    /**
     * 功能描述
     * @param signatureFileStr
     * @param pointX
     * @param pointY
     * @param startPageNo
     * @param endPageNo
     * @param sealCode
     * @return
     * @throws Exception
     */
    String apiBatchSignature(String signatureFileStr, String pointX, String pointY, String startPageNo, String endPageNo, String sealCode, String token) throws Exception;

    /**
     * 功能描述
     * @param signatureFileStr
     * @param jsonStr
     * @return
     * @throws Exception
     */
    String apiSingleSignMore(String signatureFileStr, String token, String jsonStr) throws Exception;


    /**
     * 功能
     * @param token
     * @return
     * @throws Exception
     */
    String apiBatchFileSign(String token, String fileJsonStr)throws Exception;
}
