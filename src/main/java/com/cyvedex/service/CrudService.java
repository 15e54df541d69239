package com.cyvedex.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;

import java.util.List;

/**
 * Reads and deletes besides the writes of BaseService.
 */
public abstract class CrudService<T> extends BaseService<T> {

    public T selectById(Object id) {
        return getMapper().selectById(id);
    }

    public int deleteById(Object id) {
        return getMapper().deleteById(id);
    }

    /**
     * One page of rows; the page's total is counted too unless counting is off.
     */
    public List<T> selectPage(Page page) {
        if (page.isCount()) {
            page.setTotal(getMapper().selectCount(page));
        }
        return getMapper().selectPage(page);
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> selectList(JpaCriteria criteria, Class<E> type) {
        return (List<E>) getMapper().selectList(criteria);
    }
}
