package com.cyvedex;

import com.simple.mybatis.MyBatisJpaMapper;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * pay启动类
 */
@SpringBootApplication
@MapperScan(basePackages = "com.cyvedex", annotationClass = MyBatisJpaMapper.class)
public class PayBootApplication {
    /**
     * Program entry point; the arguments are handed to Spring Boot.
     */
    public static void main(String[] args) {
        SpringApplication.run(PayBootApplication.class, args);
    }
}
