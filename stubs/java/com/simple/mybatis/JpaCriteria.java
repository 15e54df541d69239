// Stand-in for the platform's com.simple.mybatis library, which no registry serves: conditions on an
// entity's fields that JpaSqlProvider turns into SQL. Every value is bound as a MyBatis parameter.
package com.simple.mybatis;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JpaCriteria {
    private final Map<String, Object> params = new HashMap<>();
    private final List<String> conditions = new ArrayList<>();
    private String orderBy;

    public static JpaCriteria builder() {
        return new JpaCriteria();
    }

    public JpaCriteria eq(String field, Object value) {
        return condition(field, "=", value);
    }

    public JpaCriteria orderBy(String text) {
        this.orderBy = text;
        return this;
    }

    protected JpaCriteria condition(String field, String operator, Object value) {
        String key = "_c" + conditions.size();
        params.put(key, value);
        conditions.add(JpaSqlProvider.quote(field) + " " + operator + " #{params." + key + "}");
        return this;
    }

    @JsonIgnore
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * The WHERE clause, with field names as snake_case columns; empty without conditions.
     */
    public String whereSql() {
        return conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions);
    }

    /**
     * The WHERE and ORDER BY clauses, with field names as snake_case columns.
     */
    public String toSql() {
        return orderBy == null ? whereSql() : whereSql() + " ORDER BY " + JpaSqlProvider.column(orderBy);
    }
}
