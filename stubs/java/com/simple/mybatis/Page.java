// Stand-in for the platform's com.simple.mybatis library, which no registry serves: a criteria with
// page number and size, holding the request's parameters; sent as JSON it carries its list.
package com.simple.mybatis;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Page extends JpaCriteria {
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean count = true;
    private Long total;
    private List<?> list;

    @Override
    public Page eq(String field, Object value) {
        super.eq(field, value);
        return this;
    }

    @Override
    public Page orderBy(String text) {
        super.orderBy(text);
        return this;
    }

    public Page put(String name, Object value) {
        getParams().put(name, value);
        return this;
    }

    /**
     * Substring match on the field with the value the page holds under its name; none when blank.
     */
    public Page like(String field) {
        Object value = getParams().get(field);
        if (value != null && !value.toString().trim().isEmpty()) {
            condition(field, "LIKE", "%" + value + "%");
        }
        return this;
    }

    /**
     * Lower bound from the value held as "startXxx" on the field "xxx".
     */
    public Page ge(String name) {
        return bound(name, "start", ">=");
    }

    /**
     * Upper bound from the value held as "endXxx" on the field "xxx".
     */
    public Page le(String name) {
        return bound(name, "end", "<=");
    }

    private Page bound(String name, String prefix, String operator) {
        Object value = getParams().get(name);
        if (value != null && !value.toString().trim().isEmpty()) {
            String field = name.startsWith(prefix) ? name.substring(prefix.length()) : name;
            condition(Character.toLowerCase(field.charAt(0)) + field.substring(1), operator, value);
        }
        return this;
    }

    @JsonIgnore
    public int getOffset() {
        return (pageNum - 1) * pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = Math.max(pageNum, 1);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @JsonIgnore
    public boolean isCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }
}
