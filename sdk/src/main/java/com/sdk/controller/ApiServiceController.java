/*
 * Exposes signing operations over HTTP by handing each request's parameters, unchanged, to the
 * injected application service and returning its string reply as the response body. The token
 * endpoint sits outside the shared prefix, while the four signing endpoints each take a token
 * parameter alongside their data. Two GET helpers assemble JSON text locally from a parsed array
 * without calling the service.
 */
package com.sdk.controller;

import com.alibaba.fastjson.JSONArray;
import com.elromex.service.IApplicationService;
import com.elromex.utils.JsonBuildUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(description = "平台签")
public class ApiServiceController {

    /**
     * Prefix for the four signing endpoints only; the token endpoint and the two JSON helpers are
     * mapped without it.
     */
    private static final String pre_Url = "/application/service/";

    /**
     * Field injection is required by default, so startup fails if the context holds no bean
     * implementing this interface.
     */
    @Autowired
    private IApplicationService applicationService;

    /**
     * Only the refresh token is optional and reaches the service as null when absent; Spring
     * rejects a request missing any other parameter before this method runs.
     */
    @PostMapping(value = "oauth/token")
    @ApiOperation(value = "获取Token", produces = MediaType.APPLICATION_JSON_VALUE)
    public String oauthToken(@RequestParam String client_id, @RequestParam String client_secret,
                             @RequestParam String grant_type, @RequestParam String scope,
                             @RequestParam(required = false) String refresh_token){
        return applicationService.getOauthToken(client_id, client_secret, grant_type, scope, refresh_token);
    }

    /**
     * Only the file string, signature method and token are required; every positioning field may
     * be absent and is then passed on as null.
     */
    @PostMapping(pre_Url + "/single/signature")
    @ApiOperation(value = "平台签-单页签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String singleSignature(@RequestParam String signatureFileStr, @RequestParam String signatureMethod,
                                  @RequestParam(required = false) String keywordIndex, @RequestParam(required = false) String keyword,
                                  @RequestParam(required = false) String keywordOffsetX, @RequestParam(required = false) String keywordOffsetY,
                                  @RequestParam(required = false) String pointX, @RequestParam(required = false) String pointY,
                                  @RequestParam(required = false) String pageNo, @RequestParam(required = false) String sealCode,
                                  @RequestParam String token) throws Exception{
        // All positioning values are strings, so a swapped argument here would still compile; the
        // order must match the service signature exactly.
        return applicationService.apiSingleSign(signatureFileStr, signatureMethod, keywordIndex, keyword, keywordOffsetX, keywordOffsetY,
                pointX, pointY, pageNo, sealCode, token);
    }

    /**
     * Unlike the single-page call, every parameter is required: one point plus start and end page
     * numbers, all as raw strings this method never parses.
     */
    @PostMapping(pre_Url + "/batch/signature")
    @ApiOperation(value = "平台签-多页签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String batchSignature(@RequestParam String signatureFileStr, @RequestParam String pointX, @RequestParam String pointY,
                                 @RequestParam String startPageNo, @RequestParam String endPageNo, @RequestParam String sealCode,
                                 @RequestParam String token) throws Exception{
        return applicationService.apiBatchSignature(signatureFileStr, pointX, pointY, startPageNo, endPageNo, sealCode, token);
    }

    @PostMapping(pre_Url + "/single/signatureMore")
    @ApiOperation(value = "单文件批量签章-平台签单页签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String singleSignatureMore(@RequestParam String signatureFileStr, @RequestParam String token, @RequestParam String jsonStr) throws Exception {
        return applicationService.apiSingleSignMore(signatureFileStr, token, jsonStr);
    }

    /**
     * No file parameter is taken here; only the token and jsonStr reach the service, so any file
     * data must travel inside jsonStr.
     */
    @PostMapping(pre_Url + "/service/single/batchFileSign")
    @ApiOperation(value = "多文件批量签章-平台签单页签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String singleBatchFileSign(@RequestParam String token, @RequestParam String jsonStr) throws Exception{
        return applicationService.apiBatchFileSign(token, jsonStr);
    }

    /**
     * Runs entirely in this controller: no token is needed and the service is not called.
     */
    @GetMapping("buildSingleSignMoreJsonStr")
    @ApiOperation("构建平台签单文件多页签章json")
    public String buildSingleSignMoreJsonStr(@RequestParam @ApiParam(value = "JsonArray字符串", required = true) String jsonArrayStr,
                                             @RequestParam String sealCode, @RequestParam String pointX,
                                             @RequestParam String pointY, @RequestParam String pageNo){
        // Malformed array text makes fastjson throw here, so the request fails before the builder
        // runs.
        JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
        // The builder's fastjson object is serialised back to JSON text for the response body.
        return JsonBuildUtil.buildSingleSignMoreJsonStr(jsonArray, sealCode, pointX, pointY, pageNo).toJSONString();
    }

    @GetMapping("buildBatchFileSignJsonStr")
    @ApiOperation("构建平台签多文件单页签章json")
    public String buildBatchFileSignJsonStr(@RequestParam @ApiParam(value = "JsonArray字符串", required = true) String jsonArrayStr,
                                            @RequestParam String sealCode, @RequestParam String signatureFileStr, @RequestParam String originalFileName,
                                            @RequestParam String coordinateX, @RequestParam String coordinateY,
                                            @RequestParam String pageNo) throws Exception {
        JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
        // Declared to throw Exception, so a builder failure propagates to Spring's error handling
        // rather than returning partial JSON.
        return JsonBuildUtil.buildBatchFileSignJsonStr(jsonArray, sealCode, signatureFileStr, originalFileName, coordinateX, coordinateY, pageNo).toJSONString();
    }

}
