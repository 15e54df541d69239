/*
 * Generic MyBatis mapper: the SQL for each method is built at call time by the JpaSqlProvider
 * method named in its annotation, and each entity mapper extends it with its own type for
 * CrudService to drive.
 */
package com.cyvedex.persistence;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.JpaSqlProvider;
import com.simple.mybatis.Page;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * Generic CRUD for the @Table entity T; field names are camelCase, columns snake_case.
 */
public interface CrudMapper<T> {
    /**
     * Returns the affected row count, as every int method here does.
     */
    @InsertProvider(type = JpaSqlProvider.class, method = "insert")
    int insert(T o);

    @InsertProvider(type = JpaSqlProvider.class, method = "insertBatch")
    int insertBatch(@Param("list") List<T> list);

    /**
     * Writes every field, nulls included.
     */
    @UpdateProvider(type = JpaSqlProvider.class, method = "update")
    int update(T o);

    /**
     * Writes only the fields that are not null.
     */
    @UpdateProvider(type = JpaSqlProvider.class, method = "updateSelective")
    int updateSelective(T o);

    @DeleteProvider(type = JpaSqlProvider.class, method = "deleteById")
    int deleteById(Object id);

    @SelectProvider(type = JpaSqlProvider.class, method = "selectById")
    T selectById(Object id);

    @SelectProvider(type = JpaSqlProvider.class, method = "select")
    T select(JpaCriteria criteria);

    @SelectProvider(type = JpaSqlProvider.class, method = "selectList")
    List<T> selectList(JpaCriteria criteria);

    /**
     * Returns only rows; CrudService fills the page total beforehand through selectCount, passing
     * the same Page.
     */
    @SelectProvider(type = JpaSqlProvider.class, method = "selectPage")
    List<T> selectPage(Page page);

    @SelectProvider(type = JpaSqlProvider.class, method = "selectCount")
    long selectCount(JpaCriteria criteria);
}
