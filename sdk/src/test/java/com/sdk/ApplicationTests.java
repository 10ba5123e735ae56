package com.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elromex.utils.InitPropConfigUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Each job of the app through MockMvc on the real context: controller, service and HttpUtils over
 * real HTTP to a recorder that listens on the platform ports of config.properties.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ApplicationTests {

    /** Every field that a fast file-signing build endpoint takes; each ignores those it doesn't. */
    private static final String[] FAST_SIGN_FIELDS = {"originalFileName", "a.pdf", "sealName", "seal", "userName", "user",
            "userEmail", "user@mail", "enterpriseName", "firm", "enterpriseEmail", "firm@mail", "credentialsType", "1",
            "credentialsEncode", "110", "signatureMethod", "2", "startPageNo", "1", "endPageNo", "3", "coordinateX", "10",
            "coordinateY", "20", "signatureDirection", "1", "pageNo", "1"};

    /** What reached the recorder, a request each: its path, its Content-Type and its body. */
    private static final BlockingQueue<String[]> RECEIVED = new LinkedBlockingQueue<>();
    private static final List<HttpServer> RECORDERS = new ArrayList<>();

    @TempDir
    static Path dir;
    private static String pdf;
    private static String seal;

    @Autowired
    private MockMvc mockMvc;

    @BeforeAll
    static void startRecorder() throws IOException {
        pdf = Files.writeString(dir.resolve("a.pdf"), "%PDF-1.4 first file").toString();
        seal = Files.writeString(dir.resolve("seal.png"), "seal picture").toString();
        for (String port : new TreeSet<>(Arrays.asList(InitPropConfigUtil.getPropValue("token.port"),
                InitPropConfigUtil.getPropValue("api.port"), InitPropConfigUtil.getPropValue("fast.port")))) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(port)), 0);
            server.createContext("/", exchange -> {
                RECEIVED.add(new String[]{exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type"),
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
                byte[] answer = ("answer to " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            server.start();
            RECORDERS.add(server);
        }
    }

    @AfterAll
    static void stopRecorder() {
        RECORDERS.forEach(server -> server.stop(0));
    }

    private static MockHttpServletRequestBuilder with(MockHttpServletRequestBuilder request, String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.param(namesAndValues[i], namesAndValues[i + 1]);
        }
        return request;
    }

    private static String base64(String path) throws IOException {
        return Base64.getEncoder().encodeToString(Files.readAllBytes(Path.of(path)));
    }

    private String build(String url, String... namesAndValues) throws Exception {
        return mockMvc.perform(with(get(url), namesAndValues)).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** Sends the request, checks that the recorder's answer comes back, and returns what reached the path of pathKey. */
    private String[] sign(MockHttpServletRequestBuilder request, String pathKey) throws Exception {
        RECEIVED.clear();
        String path = InitPropConfigUtil.getPropValue(pathKey);
        mockMvc.perform(request).andExpect(status().isOk()).andExpect(content().string("answer to " + path));
        String[] received = RECEIVED.poll();
        assertEquals(path, received[0]);
        return received;
    }

    private JSONObject signJson(MockHttpServletRequestBuilder request, String pathKey) throws Exception {
        String[] received = sign(request, pathKey);
        assertTrue(received[1].startsWith(MediaType.APPLICATION_JSON_VALUE));
        return JSON.parseObject(received[2]);
    }

    @Test
    void tokenIsAskedForWithAFormNamingAllFiveFields() throws Exception {
        String[] received = sign(with(post("/oauth/token"), "client_id", "id", "client_secret", "secret",
                "grant_type", "client_credentials", "scope", "all"), "oauth.token");
        assertTrue(received[1].startsWith(MediaType.APPLICATION_FORM_URLENCODED_VALUE));
        assertEquals(Set.of("client_id=id", "client_secret=secret", "grant_type=client_credentials", "scope=all", "refresh_token="),
                Set.of(received[2].split("&")));
    }

    @Test
    void singlePageSealSendsTheFileAsBase64() throws Exception {
        JSONObject received = signJson(with(post("/application/service/single/signature"), "signatureFileStr", pdf,
                "signatureMethod", "1", "keyword", "Party A", "pageNo", "2", "sealCode", "S1", "token", "T"), "api.signature");
        assertEquals(base64(pdf), received.getString("signatureFileStr"));
        assertEquals("Party A", received.getString("keyword"));
        assertEquals("T", received.getString("token"));
    }

    @Test
    void pageRangeSealSendsTheRange() throws Exception {
        JSONObject received = signJson(with(post("/application/service/batch/signature"), "signatureFileStr", pdf,
                "pointX", "10", "pointY", "20", "startPageNo", "1", "endPageNo", "3", "sealCode", "S1", "token", "T"), "api.batchSignature");
        assertEquals(base64(pdf), received.getString("signatureFileStr"));
        assertEquals("3", received.getString("endPageNo"));
    }

    @Test
    void oneFileManyPagesSendsTheBuiltPages() throws Exception {
        String pages = build("/buildSingleSignMoreJsonStr", "jsonArrayStr", "[]", "sealCode", "S1", "pointX", "10", "pointY", "20", "pageNo", "1");
        pages = build("/buildSingleSignMoreJsonStr", "jsonArrayStr", pages, "sealCode", "S1", "pointX", "10", "pointY", "20", "pageNo", "2");
        JSONObject received = signJson(with(post("/application/service/single/signatureMore"), "signatureFileStr", pdf,
                "token", "T", "jsonStr", pages), "api.singleSignMore");
        assertEquals(base64(pdf), received.getString("signatureFileStr"));
        assertEquals(pages, received.getString("jsonStr"));
        assertEquals(2, JSON.parseArray(pages).size());
    }

    @Test
    void manyFilesAreEachSentAsTheirBase64Once() throws Exception {
        String files = "[]";
        for (String file : new String[]{pdf, seal}) {
            files = build("/buildBatchFileSignJsonStr", "jsonArrayStr", files, "sealCode", "S1", "signatureFileStr", file,
                    "originalFileName", "name", "coordinateX", "10", "coordinateY", "20", "pageNo", "1");
        }
        JSONArray sent = JSON.parseArray(signJson(with(post("/application/service/service/single/batchFileSign"),
                "token", "T", "jsonStr", files), "api.batchFileSign").getString("jsonStr"));
        assertEquals(base64(pdf), sent.getJSONObject(0).getString("signatureFileStr"));
        assertEquals(base64(seal), sent.getJSONObject(1).getString("signatureFileStr"));
    }

    @ParameterizedTest
    @CsvSource({"buildFastSingleSign, person/single, fast.personSingleSign, userName",
            "buildFastSingleBatchSign, person/batch, fast.personBathSign, endPageNo",
            "buildFastPerforation, person/perforation, fast.personPerforation, signatureDirection",
            "buildFastEnterpriseSingleSign, enterprise/single, fast.enterpriseSingleSign, enterpriseName",
            "buildFastEnterpriseBatchSign, enterprise/batch, fast.enterpriseBatchSign, enterpriseName",
            "buildFastEnterprisePerforation, enterprise/perforation, fast.enterprisePerforationSign, enterpriseName"})
    void fastFileSigningUploadsBothFilesWithTheBuiltJson(String build, String sign, String pathKey, String builtField) throws Exception {
        String jsonStr = build("/fast/signature/" + build, FAST_SIGN_FIELDS);
        assertTrue(JSON.parseObject(jsonStr).containsKey(builtField));
        String[] received = sign(with(post("/fast/signature/" + sign), "pdfFile", pdf, "sealFile", seal, "jsonStr", jsonStr), pathKey);
        assertTrue(received[1].startsWith(MediaType.MULTIPART_FORM_DATA_VALUE));
        assertTrue(received[2].contains("name=\"jsonStr\""));
        assertTrue(received[2].contains(jsonStr));
        assertTrue(received[2].contains("name=\"pdfFile\"; filename=\"a.pdf\""));
        assertTrue(received[2].contains(Files.readString(Path.of(pdf))));
        assertTrue(received[2].contains("name=\"sealFile\"; filename=\"seal.png\""));
        assertTrue(received[2].contains(Files.readString(Path.of(seal))));
    }

    @ParameterizedTest
    @CsvSource({"buildFastSignMoreJsonStr, buildFastPersonSignMore, person/signMore, fast.personSingleSignMore",
            "buildFastSignMoreJsonStr, buildFastEnterpriseSingleMore, enterprise/signMore, fast.enterpriseSingleMore",
            "buildFastBatchFileSignJsonstr, buildFastPersonBatchFileSign, person/batchFileSign, fast.personBatchFileSign",
            "buildFastBatchFileSignJsonstr, buildFastenterpriseBatchFileSign, enterprise/batchFileSign, fast.enterpriseBatchFileSign"})
    void fastManySealsSendTheBuiltBodyWithTheSealPicture(String buildEntry, String build, String sign, String pathKey) throws Exception {
        String entries = build("/fast/signature/" + buildEntry, "jsonArrayStr", "[]", "sealPictureStr", seal,
                "originalFileName", "a.pdf", "fileId", "f1", "sealStatus", "1", "sealName", "seal", "coordinateX", "10", "coordinateY", "20", "pageNo", "1");
        String body = build("/fast/signature/" + build, "originalFileName", "a.pdf", "jsonArrayStr", entries, "fileId", "f1",
                "userName", "user", "userEmail", "user@mail", "enterpriseName", "firm", "enterpriseEmail", "firm@mail", "credentialsType", "1", "credentialsEncode", "110");
        JSONObject received = signJson(post("/fast/signature/" + sign).contentType(MediaType.APPLICATION_JSON).content(body), pathKey);
        assertEquals(JSON.parseObject(body), received);
        assertEquals(base64(seal), received.getJSONArray("jsonStr").getJSONObject(0).getString("sealPictureStr"));
    }

    @ParameterizedTest
    @CsvSource({"buildFastGeneratePersonalSign, generate/personalSign, fast.generatePersonalSign",
            "buildFastGetSignRemainTimes, sign/getRemainTimes, fast.getSignRemainTimes"})
    void fastQueriesSendTheBuiltBody(String build, String sign, String pathKey) throws Exception {
        String body = build("/fast/signature/" + build, "userName", "张三", "autographType", "1", "fontType", "1", "fontSize", "12",
                "colorType", "1", "enterpriseCode", "E1", "serviceType", "1");
        JSONObject received = signJson(post("/fast/signature/" + sign).contentType(MediaType.APPLICATION_JSON).content(body), pathKey);
        assertEquals(JSON.parseObject(body), received);
    }

    @Test
    void mainStartsTheWebAppWithItsControllers() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Application.main(new String[]{"--server.port=" + port});
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port
                + "/fast/signature/buildFastGetSignRemainTimes?enterpriseCode=E1&serviceType=1")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        assertEquals("E1", JSON.parseObject(response.body()).getString("enterpriseCode"));
    }

    @Test
    void apiDocsListEveryEndpointOfBothControllers(@Autowired RequestMappingHandlerMapping requestMappingHandlerMapping) throws Exception {
        mockMvc.perform(get("/swagger-ui.html")).andExpect(status().isOk());
        Set<String> endpoints = new TreeSet<>();
        requestMappingHandlerMapping.getHandlerMethods().forEach((info, method) -> {
            if (method.getBeanType().getPackageName().equals("com.sdk.controller")) {
                info.getPatternValues().forEach(pattern -> endpoints.add(pattern.replace("//", "/")));
            }
        });
        assertEquals(33, endpoints.size());
        assertEquals(endpoints, JSON.parseObject(build("/v2/api-docs")).getJSONObject("paths").keySet());
    }

    @Test
    void aMissingRequiredParameterIsABadRequest() throws Exception {
        mockMvc.perform(with(post("/oauth/token"), "client_secret", "secret", "grant_type", "client_credentials", "scope", "all"))
                .andExpect(status().isBadRequest());
    }

    @Test
    void aFileThatIsNotThereFailsTheRequest() {
        String missing = dir.resolve("missing.pdf").toString();
        assertThrows(Exception.class, () -> mockMvc.perform(with(post("/application/service/batch/signature"),
                "signatureFileStr", missing, "pointX", "10", "pointY", "20", "startPageNo", "1", "endPageNo", "3", "sealCode", "S1", "token", "T")));
        assertThrows(Exception.class, () -> mockMvc.perform(with(post("/fast/signature/person/single"),
                "pdfFile", missing, "sealFile", seal, "jsonStr", "{}")));
    }

    @Test
    void textThatIsNotAJsonArrayFailsTheBuild() {
        assertThrows(Exception.class, () -> mockMvc.perform(with(get("/buildSingleSignMoreJsonStr"),
                "jsonArrayStr", "{\"pageNo\":\"1\"}", "sealCode", "S1", "pointX", "10", "pointY", "20", "pageNo", "1")));
    }

    @Test
    void anUnreadableSealPictureFailsTheBuild() {
        String missing = dir.resolve("missing.png").toString();
        assertThrows(Exception.class, () -> mockMvc.perform(with(get("/fast/signature/buildFastSignMoreJsonStr"), "jsonArrayStr", "[]", "sealStatus", "1",
                "sealPictureStr", missing, "sealName", "seal", "coordinateX", "10", "coordinateY", "20", "pageNo", "1")));
    }
}
