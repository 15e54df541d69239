// Stand-in for the platform's com.simple.mybatis library, which no registry serves: builds the SQL of
// the generic mapper methods for an @Table entity and hands it to MyBatis, values as #{} parameters.
package com.simple.mybatis;

import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;
import com.simple.mybatis.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.builder.annotation.ProviderContext;

public class JpaSqlProvider {
    private static final Map<Class<?>, Class<?>> ENTITIES = new ConcurrentHashMap<>();

    /**
     * camelCase names in the text become snake_case: "createTime desc" gives "create_time desc".
     */
    public static String column(String text) {
        return text.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    public static String quote(String field) {
        return "`" + column(field) + "`";
    }

    public String insert(ProviderContext context) {
        return insertInto(entity(context), "");
    }

    public String insertBatch(Map<String, Object> parameter, ProviderContext context) {
        Class<?> entity = entity(context);
        StringBuilder sql = new StringBuilder(insertInto(entity, "list[0]."));
        int size = ((List<?>) parameter.get("list")).size();
        for (int i = 1; i < size; i++) {
            sql.append(", ").append(values(entity, "list[" + i + "]."));
        }
        return sql.toString();
    }

    public String update(Object o, ProviderContext context) {
        return updateSet(entity(context), o, false);
    }

    public String updateSelective(Object o, ProviderContext context) {
        return updateSet(entity(context), o, true);
    }

    public String deleteById(ProviderContext context) {
        Class<?> entity = entity(context);
        return "DELETE FROM " + table(entity) + " WHERE " + quote(idField(entity).getName()) + " = #{id}";
    }

    public String selectById(ProviderContext context) {
        Class<?> entity = entity(context);
        return "SELECT * FROM " + table(entity) + " WHERE " + quote(idField(entity).getName()) + " = #{id}";
    }

    public String select(JpaCriteria criteria, ProviderContext context) {
        return "SELECT * FROM " + table(entity(context)) + criteria.toSql();
    }

    public String selectList(JpaCriteria criteria, ProviderContext context) {
        return select(criteria, context);
    }

    public String selectPage(Page page, ProviderContext context) {
        return select(page, context) + " LIMIT #{offset}, #{pageSize}";
    }

    public String selectCount(JpaCriteria criteria, ProviderContext context) {
        return "SELECT COUNT(*) FROM " + table(entity(context)) + criteria.whereSql();
    }

    private static String insertInto(Class<?> entity, String prefix) {
        StringJoiner columns = new StringJoiner(", ", " (", ")");
        fields(entity).forEach(f -> columns.add(quote(f.getName())));
        return "INSERT INTO " + table(entity) + columns + " VALUES " + values(entity, prefix);
    }

    private static String values(Class<?> entity, String prefix) {
        StringJoiner values = new StringJoiner(", ", "(", ")");
        fields(entity).forEach(f -> values.add("#{" + prefix + f.getName() + "}"));
        return values.toString();
    }

    private static String updateSet(Class<?> entity, Object o, boolean selective) {
        Field id = idField(entity);
        StringJoiner set = new StringJoiner(", ");
        for (Field f : fields(entity)) {
            if (f.equals(id)) {
                continue;
            }
            try {
                if (!selective || f.get(o) != null) {
                    set.add(quote(f.getName()) + " = #{" + f.getName() + "}");
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return "UPDATE " + table(entity) + " SET " + set + " WHERE " + quote(id.getName()) + " = #{" + id.getName() + "}";
    }

    private static String table(Class<?> entity) {
        return "`" + entity.getAnnotation(Table.class).name() + "`";
    }

    private static List<Field> fields(Class<?> entity) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = entity; c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Transient.class)) {
                    f.setAccessible(true);
                    own.add(f);
                }
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    private static Field idField(Class<?> entity) {
        List<Field> fields = fields(entity);
        return fields.stream().filter(f -> f.isAnnotationPresent(Id.class)).findFirst()
            .orElseGet(() -> fields.stream().filter(f -> f.getName().equals("id")).findFirst().orElseThrow());
    }

    private static Class<?> entity(ProviderContext context) {
        return ENTITIES.computeIfAbsent(context.getMapperType(), JpaSqlProvider::findEntity);
    }

    private static Class<?> findEntity(Class<?> mapper) {
        for (Type type : mapper.getGenericInterfaces()) {
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && ((Class<?>) argument).isAnnotationPresent(Table.class)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        throw new IllegalStateException(mapper + " maps no @Table entity");
    }
}
