/*
 * Publishes Swagger 2 documentation for the request handlers in com.sdk.controller, and also
 * component-scans com.elromex.service so beans from that package join the application context.
 */
package com.sdk.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Swagger2的接口配置
 */
@Configuration
@ComponentScan(basePackages = {"com.elromex.service"})
@EnableSwagger2
public class SwaggerConfig {
    /*创建API应用*/
    @Bean
    public Docket createRestApi() {
        // Handlers are chosen by package only; PathSelectors.any() adds no path filter, so every
        // mapping in the controller package is listed.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo())
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.sdk.controller"))
                .paths(PathSelectors.any())
                .build();
    }

    /*API页面上半部分展示信息*/
    private ApiInfo apiInfo() {
        // Arguments are positional: title, description and version, then terms-of-service URL,
        // contact name, licence and licence URL.
        return new ApiInfo(
                "SDK-JAVA版",
                "测试",
                "1.0",
                "001",
                "pc",
                "官方网址",
                "#"
        );
    }

}
