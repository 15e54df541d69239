package com.cyvedex.service;

import com.cyvedex.persistence.CrudMapper;

/**
 * Writes of one entity type through its mapper.
 */
public abstract class BaseService<T> {

    public abstract CrudMapper<T> getMapper();

    public int insert(T o) {
        return getMapper().insert(o);
    }

    public int update(T o) {
        return getMapper().update(o);
    }
}
