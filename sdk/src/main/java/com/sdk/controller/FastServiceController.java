/*
 * Exposes quick-sign operations over HTTP under a single base path, and each handler does little
 * beyond passing its inputs to another component. POST handlers pass either three request
 * parameters or a JSON request body to the injected signature service, and return its string reply
 * unchanged. GET handlers take individual fields as query parameters, parse any JSON array text,
 * and call the static JsonBuildUtil builders. They return the result either as a string serialised
 * here or as a JSONObject that Spring serialises. The only shared state is the injected service
 * reference, and no handler relies on another having run first.
 */
package com.sdk.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elromex.service.IFastSignatureService;
import com.elromex.utils.JsonBuildUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 快捷签控制层
 */
@RestController
@RequestMapping("/fast/signature/")
@Api(description = "快捷签")
public class FastServiceController {

    /**
     * Injected by Spring by type. All the POST handlers call it, and no GET handler reads it.
     */
    @Autowired
    private IFastSignatureService fastSignatureService;

    /******************************************快捷签 个人单页签章接口********************************************/

    @PostMapping("/person/single")
    @ApiOperation(value = "个人快捷签-单页签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String personSingle(@RequestParam String pdfFile,
                               @RequestParam String sealFile,
                               @RequestParam @ApiParam(value = "Json字符串", required = true) String jsonStr) throws Exception {

        // All three values are required request parameters, so Spring rejects a request missing
        // any of them before this line runs. pdfFile and sealFile are forwarded as plain strings
        // without any check here. Service exceptions are not caught and propagate to Spring's
        // error handling. The produces value in @ApiOperation only feeds the Swagger description;
        // the mapping itself declares no media type.
        return fastSignatureService.personSingleSign(pdfFile, sealFile, jsonStr);
    }

    /**
     * The first seven parameters are mandatory. The seven after signatureMethod are optional and
     * arrive as null when omitted. This method checks no combination of them against
     * signatureMethod, so the builder receives them exactly as given, nulls included.
     */
    @GetMapping("buildFastSingleSign")
    @ApiOperation(value = "构建快捷签单文件单页签章")
    public String buildFastSingleSign(@RequestParam String originalFileName,
                                      @RequestParam String sealName,
                                      @RequestParam String userName,
                                      @RequestParam String userEmail,
                                      @RequestParam String credentialsType,
                                      @RequestParam String credentialsEncode,
                                      @RequestParam String signatureMethod,
                                      @RequestParam(required = false) String keywordIndex,
                                      @RequestParam(required = false) String keyword,
                                      @RequestParam(required = false) String keywordOffsetX,
                                      @RequestParam(required = false) String keywordOffsetY,
                                      @RequestParam(required = false) String coordinateX,
                                      @RequestParam(required = false) String coordinateY,
                                      @RequestParam(required = false) String pageNo) {
        // Arguments are passed positionally and all are Strings, so swapping two in this call,
        // such as coordinateX and coordinateY, still compiles but sends each value to the wrong
        // field. toJSONString serialises the built object, so the client receives JSON text.
        return JsonBuildUtil.buildFastSingleSign(originalFileName, sealName, userName, userEmail, credentialsType, credentialsEncode,
                signatureMethod, keywordIndex, keyword, keywordOffsetX, keywordOffsetY, coordinateX, coordinateY, pageNo).toJSONString();
    }

    /******************************************快捷签 个人多页签章接口********************************************/

    @PostMapping("/person/batch")
    @ApiOperation(value = "个人快捷签-多页签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String personBatch(@RequestParam String pdfFile,
                              @RequestParam String sealFile,
                              @RequestParam @ApiParam(value = "Json字符串", required = true) String jsonStr) throws Exception {

        // Same handling as personSingle: three mandatory parameters forwarded unchanged to the
        // batch service method, whose string result is returned as is.
        return fastSignatureService.personBatchSign(pdfFile, sealFile, jsonStr);
    }

    /**
     * Unlike the single-page builder, every parameter here is required, so a page range and a
     * coordinate pair must always be supplied. Nothing here checks that they are numeric or
     * ordered; for example, start "5" with end "2" is forwarded unchanged.
     */
    @GetMapping("buildFastSingleBatchSign")
    @ApiOperation(value = "构建快捷签单文件多页签章")
    public String buildFastSingleBatchSign(@RequestParam String originalFileName,
                                           @RequestParam String sealName,
                                           @RequestParam String userName,
                                           @RequestParam String userEmail,
                                           @RequestParam String credentialsType,
                                           @RequestParam String credentialsEncode,
                                           @RequestParam String startPageNo,
                                           @RequestParam String endPageNo,
                                           @RequestParam String coordinateX,
                                           @RequestParam String coordinateY) {
        // Argument order must track the builder's signature exactly, since every argument is a
        // String and the compiler cannot catch a transposition.
        return JsonBuildUtil.buildFastSingleBatchSign(originalFileName, sealName, userName, userEmail, credentialsType, credentialsEncode,
                startPageNo, endPageNo, coordinateX, coordinateY).toJSONString();

    }

    /**************************************快捷签 个人骑缝签章接口**********************************/

    @PostMapping("/person/perforation")
    @ApiOperation(value = "个人快捷签-骑缝签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String personPerforation(@RequestParam String pdfFile,
                                    @RequestParam String sealFile,
                                    @RequestParam @ApiParam(value = "Json字符串", required = true) String jsonStr) throws Exception {

        // Uses the same three mandatory parameters as the other form-based handlers; only the
        // service method called differs.
        return fastSignatureService.personPerforation(pdfFile, sealFile, jsonStr);
    }

    /**
     * Takes signatureDirection and a Y coordinate, with no X coordinate, alongside the required
     * page range. All ten parameters are mandatory strings and are passed through without parsing.
     */
    @GetMapping("buildFastPerforation")
    @ApiOperation(value = "构建快捷签单文件骑缝签章")
    public String buildFastPerforation(@RequestParam String originalFileName,
                                       @RequestParam String sealName,
                                       @RequestParam String userName,
                                       @RequestParam String userEmail,
                                       @RequestParam String credentialsType,
                                       @RequestParam String credentialsEncode,
                                       @RequestParam String startPageNo,
                                       @RequestParam String endPageNo,
                                       @RequestParam String signatureDirection,
                                       @RequestParam String coordinateY) {
        return JsonBuildUtil.buildFastPerforation(originalFileName, sealName, userName, userEmail, credentialsType, credentialsEncode,
                startPageNo, endPageNo, signatureDirection, coordinateY).toJSONString();
    }

    /******************************************快捷签 企业单页签章接口********************************************/

    @PostMapping("/enterprise/single")
    @ApiOperation(value = "企业快捷签-单页签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String enterpriseSingle(@RequestParam String pdfFile,
                                   @RequestParam String sealFile,
                                   @RequestParam @ApiParam(value = "Json字符串", required = true) String jsonStr) throws Exception {

        // Enterprise counterpart of personSingle, with identical parameter handling, routed to
        // enterpriseSingleSign.
        return fastSignatureService.enterpriseSingleSign(pdfFile, sealFile, jsonStr);
    }

    /**
     * Mirrors buildFastSingleSign, but takes enterpriseName and enterpriseEmail where the person
     * version takes userName and userEmail. The trailing keyword, coordinate and page parameters
     * are null when absent.
     */
    @GetMapping("buildFastEnterpriseSingleSign")
    @ApiOperation(value = "构建企业快捷签单文件单页签章")
    public String buildFastEnterpriseSingleSign(@RequestParam String originalFileName,
                                                @RequestParam String sealName,
                                                @RequestParam String enterpriseName,
                                                @RequestParam String enterpriseEmail,
                                                @RequestParam String credentialsType,
                                                @RequestParam String credentialsEncode,
                                                @RequestParam String signatureMethod,
                                                @RequestParam(required = false) String keywordIndex,
                                                @RequestParam(required = false) String keyword,
                                                @RequestParam(required = false) String keywordOffsetX,
                                                @RequestParam(required = false) String keywordOffsetY,
                                                @RequestParam(required = false) String coordinateX,
                                                @RequestParam(required = false) String coordinateY,
                                                @RequestParam(required = false) String pageNo) {
        // The enterprise name and email sit in the positions the person builder uses for user name
        // and email, so the order must stay aligned with this builder's signature.
        return JsonBuildUtil.buildFastEnterpriseSingleSign(originalFileName, sealName, enterpriseName, enterpriseEmail, credentialsType, credentialsEncode,
                signatureMethod, keywordIndex, keyword, keywordOffsetX, keywordOffsetY, coordinateX, coordinateY, pageNo).toJSONString();
    }

    /**************************************快捷签 企业多页签章接口**********************************/

    @PostMapping("/enterprise/batch")
    @ApiOperation(value = "企业快捷签-多页签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String enterpriseBatch(@RequestParam String pdfFile,
                                  @RequestParam String sealFile,
                                  @RequestParam @ApiParam(value = "Json字符串", required = true) String jsonStr) throws Exception {

        // Enterprise multi-page handler. The service's exceptions propagate uncaught, as in the
        // other POST handlers.
        return fastSignatureService.enterpriseBatchSign(pdfFile, sealFile, jsonStr);
    }

    /**
     * All ten parameters are required. The page range and coordinates are forwarded as raw strings
     * with no range or format check.
     */
    @GetMapping("buildFastEnterpriseBatchSign")
    @ApiOperation(value = "构建企业快捷签单文件多页签章")
    public String buildFastEnterpriseBatchSign(@RequestParam String originalFileName,
                                               @RequestParam String sealName,
                                               @RequestParam String enterpriseName,
                                               @RequestParam String enterpriseEmail,
                                               @RequestParam String credentialsType,
                                               @RequestParam String credentialsEncode,
                                               @RequestParam String startPageNo,
                                               @RequestParam String endPageNo,
                                               @RequestParam String coordinateX,
                                               @RequestParam String coordinateY) {
        return JsonBuildUtil.buildFastEnterpriseBatchSign(originalFileName, sealName, enterpriseName, enterpriseEmail, credentialsType, credentialsEncode,
                startPageNo, endPageNo, coordinateX, coordinateY).toJSONString();
    }

    /**************************************快捷签 企业骑缝签章接口**********************************/

    @PostMapping("/enterprise/perforation")
    @ApiOperation(value = "企业快捷签-骑缝签章接口", produces = MediaType.APPLICATION_JSON_VALUE)
    public String enterprisePerforation(@RequestParam String pdfFile,
                                        @RequestParam String sealFile,
                                        @RequestParam @ApiParam(value = "Json字符串", required = true) String jsonStr) throws Exception {

        // Routed to enterprisePerforationSign with the three parameters unchanged.
        return fastSignatureService.enterprisePerforationSign(pdfFile, sealFile, jsonStr);
    }

    /**
     * Like the person perforation builder, it takes a direction plus a Y coordinate only, and all
     * parameters are required.
     */
    @GetMapping("buildFastEnterprisePerforation")
    @ApiOperation(value = "企业快捷签单文件骑缝签章")
    public String buildFastEnterprisePerforation(@RequestParam String originalFileName,
                                                 @RequestParam String sealName,
                                                 @RequestParam String enterpriseName,
                                                 @RequestParam String enterpriseEmail,
                                                 @RequestParam String credentialsType,
                                                 @RequestParam String credentialsEncode,
                                                 @RequestParam String startPageNo,
                                                 @RequestParam String endPageNo,
                                                 @RequestParam String signatureDirection,
                                                 @RequestParam String coordinateY) {
        return JsonBuildUtil.buildFastEnterprisePerforation(originalFileName, sealName, enterpriseName, enterpriseEmail, credentialsType, credentialsEncode,
                startPageNo, endPageNo, signatureDirection, coordinateY).toJSONString();
    }

    /*********************************个人快捷签：单文件单页签章接口***********************/

    @PostMapping("/person/signMore")
    @ApiOperation(value = "个人快捷签：单文件单页签章",produces = MediaType.APPLICATION_JSON_VALUE)
    public String personSignMore(@RequestBody JSONObject jsonStr) throws Exception {
        // The whole request body is bound to a fastjson JSONObject rather than separate
        // parameters. Because @RequestBody is required by default, a request with no body fails
        // before the service is called. No field of the object is inspected here.
        return fastSignatureService.personSingleSignMore(jsonStr);
    }

    /**
     * Returns a JSONObject instead of a String, leaving serialisation to Spring's message
     * converter. The six identity and file fields are required, and the remaining details arrive
     * as one JSON array string.
     */
    @GetMapping("buildFastPersonSignMore")
    @ApiOperation(value = "构建个人快捷签单文件单页签章json",produces = MediaType.APPLICATION_JSON_VALUE)
    public JSONObject buildFastPersonSignMore(@RequestParam String originalFileName,@RequestParam String fileId, @RequestParam String userName,
                                              @RequestParam String userEmail, @RequestParam String credentialsType,@RequestParam String credentialsEncode,
                                              @RequestParam @ApiParam(value = "JsonArray字符串", required = true)  String jsonArrayStr){
        // parseArray turns the query text into a JSONArray. Malformed text throws fastjson's
        // JSONException, which is not caught, so the request fails before the builder runs. For
        // example, "[{},{}]" yields an array of two empty objects, which is passed on as is.
        JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
        return JsonBuildUtil.buildFastPersonSignMore(originalFileName,fileId,userName, userEmail, credentialsType, credentialsEncode, jsonArray);
    }

    /**
     * Takes array text plus one seal's status, picture string, name, position and page, all
     * required. No user or enterprise identity is taken.
     */
    @GetMapping("buildFastSignMoreJsonStr")
    @ApiOperation(value = "(个人/企业)快捷签单文件单页签章jsonStr")
    public String buildFastSignMoreJsonStr(@RequestParam @ApiParam(value = "JsonArray字符串", required = true) String jsonArrayStr,
                                           @RequestParam String sealStatus, @RequestParam String sealPictureStr, @RequestParam String sealName,
                                           @RequestParam String coordinateX, @RequestParam String coordinateY,@RequestParam String pageNo) throws Exception {
        // Same parsing step as the builders above, so invalid array text throws before the builder
        // is reached.
        JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
        // sealPictureStr is a query parameter, so its full text travels in the request URL. The
        // builder's result is serialised here with toJSONString.
        return JsonBuildUtil.buildFastSignMoreJsonStr(jsonArray,sealStatus, sealPictureStr,sealName, coordinateX,coordinateY,pageNo).toJSONString();
    }

    /************************** 企业快捷签：单文件单页签章接口**********************/

    @PostMapping("/enterprise/signMore")
    @ApiOperation(value = "企业快捷签：单文件单页签章",produces = MediaType.APPLICATION_JSON_VALUE)
    public String enterpriseSignMore(@RequestBody JSONObject jsonStr) throws Exception {
        // Enterprise counterpart of personSignMore. It passes the raw body object to
        // enterpriseSingleMore.
        return fastSignatureService.enterpriseSingleMore(jsonStr);
    }

    /**
     * Enterprise version of buildFastPersonSignMore. enterpriseName and enterpriseEmail replace
     * the user fields, and the result is returned as a JSONObject.
     */
    @GetMapping("buildFastEnterpriseSingleMore")
    @ApiOperation(value = "构建企业快捷签单文件单页签章",produces = MediaType.APPLICATION_JSON_VALUE)
    public JSONObject buildFastEnterpriseSingleMore(@RequestParam String originalFileName, @RequestParam String fileId, @RequestParam String enterpriseName,
                                                    @RequestParam String enterpriseEmail, @RequestParam String credentialsType, @RequestParam String credentialsEncode,
                                                    @RequestParam @ApiParam(value = "JsonArray字符串", required = true)  String jsonArrayStr){
        JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
        // The parsed array is handed to the builder in last position, after the identity and file
        // fields.
        return JsonBuildUtil.buildFastEnterpriseSingleMore(originalFileName,fileId,enterpriseName, enterpriseEmail, credentialsType, credentialsEncode, jsonArray);
    }



    /**************************************个人快捷签：多文件单页签章接口***************************************/

    @PostMapping("/person/batchFileSign")
    @ApiOperation(value = "个人快捷签：多文件单页签章",produces = MediaType.APPLICATION_JSON_VALUE)
    public String personBatchFileSign(@RequestBody JSONObject jsonStr) throws Exception {
        // Body-bound like the other JSON-body handlers. The service receives the object without
        // any field checks here.
        return fastSignatureService.personBatchFileSign(jsonStr);
    }

    /**
     * Unlike the single-file builders, this takes no originalFileName or fileId. Only the signer
     * identity and the array text are required.
     */
    @GetMapping("buildFastPersonBatchFileSign")
    @ApiOperation(value = "个人快捷签：多文件单页签章",produces = MediaType.APPLICATION_JSON_VALUE)
    public JSONObject buildFastPersonBatchFileSign(@RequestParam String userName,@RequestParam String userEmail, @RequestParam String credentialsType,
                                             @RequestParam String credentialsEncode,@RequestParam @ApiParam(value = "JsonArray字符串", required = true)  String jsonArrayStr){
        JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
        // The leading space in the argument list is cosmetic. The five values are passed in the
        // builder's order.
        return JsonBuildUtil.buildFastPersonBatchFileSign( userName, userEmail, credentialsType, credentialsEncode, jsonArray);
    }

    /**
     * Adds originalFileName and fileId to the per-seal attributes, which buildFastSignMoreJsonStr
     * does not take. All nine parameters are required.
     */
    @GetMapping("buildFastBatchFileSignJsonstr")
    @ApiOperation(value = "(个人/企业)快捷签：多文件单页签章jsonStr")
    public String buildFastBatchFileSignJsonstr(@RequestParam @ApiParam(value = "JsonArray字符串", required = true) String jsonArrayStr,
                                                @RequestParam String originalFileName,@RequestParam String fileId,@RequestParam String sealStatus, @RequestParam String sealPictureStr, @RequestParam String sealName,
                                                @RequestParam String coordinateX, @RequestParam String coordinateY, @RequestParam String pageNo) throws Exception {
        JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
        // Order follows the builder: the array first, then file name and id, then seal fields,
        // coordinates and page.
        return JsonBuildUtil.buildFastBatchFileSignJsonstr(jsonArray,originalFileName,fileId,sealStatus,sealPictureStr,sealName,coordinateX,coordinateY,pageNo).toJSONString();
    }


    /**************************************企业快捷签：多文件单页签章接口***************************************/

    @PostMapping("/enterprise/batchFileSign")
    @ApiOperation(value = "企业快捷签：多文件单页签章",produces = MediaType.APPLICATION_JSON_VALUE)
    public String enterpriseBatchFileSign(@RequestBody JSONObject jsonStr) throws Exception {
        // Enterprise multi-file handler, with the same body binding and pass-through to the
        // service.
        return fastSignatureService.enterpriseBatchFileSign(jsonStr);
    }

    /**
     * The mapping path uses a lowercase "enterprise", unlike the other enterprise builder paths.
     * Spring path matching is case-sensitive by default, so callers must use this exact spelling.
     */
    @GetMapping("buildFastenterpriseBatchFileSign")
    @ApiOperation(value = "企业快捷签多文件单页签章",produces = MediaType.APPLICATION_JSON_VALUE)
    public JSONObject buildFastenterpriseBatchFileSign( @RequestParam String enterpriseName,@RequestParam String enterpriseEmail, @RequestParam String credentialsType,
                                                       @RequestParam String credentialsEncode,@RequestParam @ApiParam(value = "JsonArray字符串", required = true)  String jsonArrayStr){
        JSONArray jsonArray = JSONArray.parseArray(jsonArrayStr);
        // Returns the builder's JSONObject directly for Spring to serialise.
        return JsonBuildUtil.buildFastenterpriseBatchFileSign( enterpriseName, enterpriseEmail, credentialsType, credentialsEncode, jsonArray);
    }


    /**************************************个人快捷签：以用户姓名生成签名接口***************************************/

    @PostMapping("/generate/personalSign")
    @ApiOperation(value = "以用户姓名生成签名",produces = MediaType.APPLICATION_JSON_VALUE)
    public String generatePersonalSign(@RequestBody JSONObject jsonStr) throws Exception {
        // Passes the body to generatePersonalSign. Nothing here reads the name or style fields.
        return fastSignatureService.generatePersonalSign(jsonStr);
    }

    /**
     * All five parameters are required. fontSize is taken as a string and not parsed here, so a
     * value such as "abc" reaches the builder unchanged.
     */
    @GetMapping("buildFastGeneratePersonalSign")
    @ApiOperation(value = "构建以用户姓名生成签名",produces = MediaType.APPLICATION_JSON_VALUE)
    public JSONObject buildFastGeneratePersonalSign(@RequestParam String userName,
                                             @RequestParam String autographType, @RequestParam String fontType,
                                             @RequestParam String fontSize,
                                             @RequestParam String colorType){
        return JsonBuildUtil.buildFastGeneratePersonalSign(userName,autographType,fontType,fontSize,colorType);
    }

    /****************************************查询签章剩余数接口******************************/
    @PostMapping("/sign/getRemainTimes")
    @ApiOperation(value = "查询签章剩余数",produces = MediaType.APPLICATION_JSON_VALUE)
    public String signGetRemainTimes(@RequestBody JSONObject jsonStr) throws Exception {
        // Forwards the body untouched to getSignRemainTimes and returns the service's string
        // reply.
        return fastSignatureService.getSignRemainTimes(jsonStr);
    }

    /**
     * Requires enterpriseCode and serviceType, and returns the built object without serialising it
     * here.
     */
    @GetMapping("buildFastGetSignRemainTimes")
    @ApiOperation(value = "构建查询签章剩余数",produces = MediaType.APPLICATION_JSON_VALUE)
    public JSONObject buildFastGetSignRemainTimes(@RequestParam String enterpriseCode,
                                                  @RequestParam String serviceType){

        return JsonBuildUtil.buildFastGetSignRemainTimes(enterpriseCode,serviceType);
    }




}
