/*
 * Tests the static Excel helpers of pritaRix_2 against real .xls files made with the jxl library.
 * Most tests write a workbook into a per-test temporary folder, either through exportToExcel and
 * the add helpers or directly through jxl. They then read it back with readExcel or readExcelCell
 * and compare the result with maps built by the local map helper. The map-only helpers run on
 * in-memory maps, and dumpMap is checked by capturing standard output.
 */
package pritaRix;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.*;

import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class pritaRix_2Test {

	/**
	 * Gives each test a fresh directory that is removed after it runs.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Pairs alternating arguments, so map("a", x, "b", null) gives {a=x, b=null}; a null key is
	 * allowed because HashMap accepts one.
	 */
	private Map<String,List> map(Object... keysAndLists) {
		Map<String,List> map = new HashMap<String,List>();
		for (int i = 0; i < keysAndLists.length; i += 2)
			map.put((String) keysAndLists[i], (List) keysAndLists[i + 1]);
		return map;
	}

	@Test
	public void mainWritesBothWorkbooks() throws Exception {
		// main writes these fixed Windows paths, so this test needs a d: drive; finally removes
		// both files even when an assertion fails.
		File first = new File("d:\\test_wr.xls"), second = new File("d:\\wr.xls");
		try {
			pritaRix_2.main(new String[0]);
			assertEquals("c", pritaRix_2.readExcelCell(first.getPath(), 0, 2));
			// The first workbook holds only headers, and readExcel leaves out columns with no
			// data, so its map is empty.
			assertEquals(new HashMap<String,List>(), pritaRix_2.readExcel(first.getPath()));
			List<String> one = Arrays.asList("1");
			assertEquals(map("a", one, "b", one, "c", one), pritaRix_2.readExcel(second.getPath()));
		} finally {
			first.delete();
			second.delete();
		}
	}

	@Test
	public void exportWritesSortedTextColumns() throws Exception {
		String file = new File(tmp.getRoot(), "out.xls").getPath();
		// The entry under the null key is dropped, giving two columns sorted as a, b; "a" has a
		// null list and gets only its header.
		assertTrue(pritaRix_2.exportToExcel(file, map("b", Arrays.asList("x", 2), "a", null, null, Arrays.asList("n"))));
		Workbook workbook = Workbook.getWorkbook(new File(file));
		Sheet sheet = workbook.getSheet(0);
		assertEquals(2, sheet.getColumns());
		assertEquals("a", sheet.getCell(0, 0).getContents());
		assertEquals(1, sheet.getColumn(0).length);
		assertEquals("b", sheet.getCell(1, 0).getContents());
		assertEquals("2", sheet.getCell(1, 2).getContents());
		// The Integer 2 is written as a text label, not a number cell.
		assertEquals(CellType.LABEL, sheet.getCell(1, 2).getType());
		workbook.close();
	}

	@Test
	public void readExcelMapsFirstSheetByLowerCasedHeader() throws Exception {
		File file = tmp.newFile("in.xls");
		Date when = new Date(1700000000000L);
		WritableWorkbook workbook = Workbook.createWorkbook(file);
		WritableSheet sheet = workbook.createSheet("first", 0);
		sheet.addCell(new Label(0, 0, "Name"));
		sheet.addCell(new Label(0, 1, "x"));
		// Row 2 is left empty so the read-back list gets "" for the gap.
		sheet.addCell(new Label(0, 3, "z"));
		sheet.addCell(new Label(1, 0, "When"));
		sheet.addCell(new DateTime(1, 1, when));
		// A header with no data below it is absent from the result.
		sheet.addCell(new Label(2, 0, "Only"));
		// The second sheet must be ignored, since readExcel reads only sheet 0.
		workbook.createSheet("second", 1).addCell(new Label(0, 0, "other"));
		workbook.write();
		workbook.close();

		Map<String,List> read = pritaRix_2.readExcel(file.getPath());
		// Headers come back lower-cased, and the date cell returns a Date equal to the written
		// instant.
		assertEquals(map("name", Arrays.asList("x", "", "z"), "when", Arrays.asList(when)), read);
		// A missing file yields null here, while readExcelCell yields "".
		assertNull(pritaRix_2.readExcel(new File(tmp.getRoot(), "missing.xls").getPath()));
	}

	@Test
	public void readExcelCellByRowAndColumn() throws Exception {
		String file = new File(tmp.getRoot(), "cells.xls").getPath();
		pritaRix_2.exportToExcel(file, map("a", Arrays.asList("1", "2"), "b", Arrays.asList("3")));
		// Arguments are (path, row, column): row 2, column 0 is the second value of "a", and row 0
		// holds the headers.
		assertEquals("2", pritaRix_2.readExcelCell(file, 2, 0));
		assertEquals("b", pritaRix_2.readExcelCell(file, 0, 1));
		// "b" has one value, so row 2 of its column is empty, as is row 9, which lies past the
		// sheet.
		assertEquals("", pritaRix_2.readExcelCell(file, 2, 1));
		assertEquals("", pritaRix_2.readExcelCell(file, 9, 0));

		File gap = tmp.newFile("gap.xls");
		WritableWorkbook workbook = Workbook.createWorkbook(gap);
		workbook.createSheet("s", 0).addCell(new Label(0, 2, "below"));
		workbook.write();
		workbook.close();
		// Row 1 lies above the only cell, so it reads as "".
		assertEquals("", pritaRix_2.readExcelCell(gap.getPath(), 1, 0));
		assertEquals("", pritaRix_2.readExcelCell(new File(tmp.getRoot(), "missing.xls").getPath(), 0, 0));
	}

	@Test
	public void headersMapToNullOrToTheListAtTheirIndex() {
		List x = Arrays.asList("x"), y = Arrays.asList("y");
		// createExcelHeader maps every name to null, while createExcelHeader2 pairs names with
		// lists by index.
		assertEquals(map("a", null, "b", null), pritaRix_2.createExcelHeader(new String[] {"a", "b"}));
		assertEquals(map("a", x, "b", y), pritaRix_2.createExcelHeader2(new String[] {"a", "b"}, new List[] {x, y}));
	}

	@Test
	public void getListByNameIgnoresCaseAndSpaces() {
		List x = Arrays.asList("x");
		Map<String,List> map = map(" Name ", x);
		// The stored key " Name " matches "name", and the very same list object is returned.
		assertSame(x, pritaRix_2.getListByName(map, "name"));
		assertNull(pritaRix_2.getListByName(map, "other"));
	}

	@Test
	public void clearExcelMapEmptiesListsAndMap() {
		// A mutable copy is used because clearExcelMap empties each list, and the null value must
		// be tolerated.
		List x = new ArrayList(Arrays.asList("x"));
		Map<String,List> map = map("a", x, "b", null);
		pritaRix_2.clearExcelMap(map);
		assertTrue(x.isEmpty());
		assertTrue(map.isEmpty());
	}

	@Test
	public void dumpMapPrintsKeysAndValues() {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			pritaRix_2.dumpMap(map("a", Arrays.asList("1", "2")));
			pritaRix_2.dumpMap(map("b", null));
		} finally {
			System.setOut(out);
		}
		String nl = System.lineSeparator();
		// Each key prints on its own line, then one tab-indented line per value; a null list
		// prints only the key.
		assertEquals("key=a" + nl + "\t\t val=1" + nl + "\t\t val=2" + nl + "key=b" + nl, bytes.toString());
	}

	@Test
	public void checkTypeSortsNumbersFromText() {
		// Codes: -1 for null, 1 for integer or decimal text, 3 for other text.
		assertEquals(-1, pritaRix_2.checkType(null));
		assertEquals(1, pritaRix_2.checkType("12"));
		assertEquals(1, pritaRix_2.checkType("1.5"));
		assertEquals(3, pritaRix_2.checkType("abc"));
	}

	@Test
	public void numbersWrittenByHelpersReadBackAsText() throws Exception {
		File file = tmp.newFile("numbers.xls");
		WritableWorkbook workbook = Workbook.createWorkbook(file);
		WritableSheet sheet = workbook.createSheet("s", 0);
		pritaRix_2.addLabel(sheet, 0, 0, "int");
		// The add helpers take column then row, and the numeric cells read back as text.
		pritaRix_2.addNumber(sheet, 0, 1, 12);
		pritaRix_2.addLabel(sheet, 1, 0, "float");
		pritaRix_2.addFloat(sheet, 1, 1, 1.5f);
		workbook.write();
		workbook.close();
		assertEquals(map("int", Arrays.asList("12"), "float", Arrays.asList("1.5")), pritaRix_2.readExcel(file.getPath()));
	}
}
