/*
 * Holds one sheet's layout and rows: addCell appends a title, a width and a value function to
 * three parallel lists, and write turns them into a title row plus one row per item of dataList,
 * with every cell as text.
 */
package com.cyvedex.util.excel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * One sheet: a title row, then a row per item, each column read by field name or by a function.
 */
public class ExcelSheet<T> {
    private final String name;
    private final List<String> titles = new ArrayList<>();
    private final List<Integer> widths = new ArrayList<>();
    /**
     * Same length as titles and widths, since only addCell adds to them.
     */
    private final List<Function<T, Object>> columns = new ArrayList<>();
    private List<T> dataList = new ArrayList<>();

    ExcelSheet(String name) {
        this.name = name;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * A column of the item's field of that name.
     */
    public void addCell(String title, int width, String fieldName) {
        addCell(title, width, item -> {
            try {
                // getDeclaredField sees only the fields declared by the item's own class, so an
                // inherited field such as BaseDomain's createTime throws.
                Field field = item.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(fieldName, e);
            }
        });
    }

    public void addCell(String title, int width, Function<T, Object> column) {
        titles.add(title);
        widths.add(width);
        columns.add(column);
    }

    void write(HSSFWorkbook workbook) {
        Sheet sheet = workbook.createSheet(name);
        Row titleRow = sheet.createRow(0);
        for (int i = 0; i < titles.size(); i++) {
            titleRow.createCell(i).setCellValue(titles.get(i));
            // POI widths are in 1/256 of a character, so width 20 gives 5120 units.
            sheet.setColumnWidth(i, widths.get(i) * 256);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int r = 0; r < dataList.size(); r++) {
            Row row = sheet.createRow(r + 1);
            for (int i = 0; i < columns.size(); i++) {
                Object value = columns.get(i).apply(dataList.get(r));
                // Dates print as yyyy-MM-dd HH:mm:ss, null as an empty cell, and anything else by
                // toString.
                String text = value instanceof Date ? format.format(value) : value == null ? "" : value.toString();
                row.createCell(i).setCellValue(text);
            }
        }
    }
}
