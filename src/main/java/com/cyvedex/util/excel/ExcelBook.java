/*
 * Builds an .xls download: the caller registers and fills sheets, then export writes them in
 * creation order into one HSSF workbook streamed to the response.
 */
package com.cyvedex.util.excel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * An .xls workbook of sheets, written to the servlet response as a download.
 */
public class ExcelBook {
    private final List<ExcelSheet<?>> sheets = new ArrayList<>();

    public static ExcelBook builder() {
        return new ExcelBook();
    }

    public <T> ExcelSheet<T> createExcelSheet(String name) {
        ExcelSheet<T> sheet = new ExcelSheet<>(name);
        sheets.add(sheet);
        return sheet;
    }

    public void export(String fileName, HttpServletResponse response) {
        response.setContentType("application/vnd.ms-excel");
        // URLEncoder turns spaces into +, so they are replaced with %20; "a b.xls" is sent as
        // a%20b.xls.
        response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''"
            + URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20"));
        // The headers are set before the output stream is taken; both resources are closed here.
        try (HSSFWorkbook workbook = new HSSFWorkbook(); OutputStream out = response.getOutputStream()) {
            for (ExcelSheet<?> sheet : sheets) {
                sheet.write(workbook);
            }
            workbook.write(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
