package com.cyvedex.base.domain;

import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;

/**
 * An application of the platform; its code names its files, such as its WeChat Pay certificate.
 */
@Table(name = "app")
public class App implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
