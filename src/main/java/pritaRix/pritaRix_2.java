/*
 * Reads and writes single-sheet Excel workbooks through the jxl library, modelling a sheet as a
 * map from header text to the list of values beneath it. readExcel builds that map from the first
 * sheet, using row 0 as headers. exportToExcel writes such a map back with one column per key in
 * sorted key order, headers in row 0 and values from row 1 down. createExcelHeader and
 * createExcelHeader2 build maps to pass to exportToExcel, while getListByName, dumpMap and
 * clearExcelMap look up, print or empty them.
 */
package pritaRix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class pritaRix_2 {

	
	/**
	 * Pairs hdr[i] with lst[i], so lst must be at least as long as hdr or an
	 * ArrayIndexOutOfBoundsException is thrown; a repeated header keeps the list from its last
	 * position.
	 */
	public static Map<String,List> createExcelHeader2(String [] hdr, List [] lst){
		Map<String,List> map = null;
		map = new HashMap<String,List>();
		int i=0;
		for(i=0;i<hdr.length;i++){
			map.put(hdr[i], lst[i]);
		}
		return map;
	}
	
	/**
	 * Every header maps to null, and exportToExcel then writes only the header cell for it until a
	 * list is put in its place.
	 */
	public static Map<String,List> createExcelHeader(String [] hdr){
		Map<String,List> map = null;
		map = new HashMap<String,List>();
		int i=0;
		for(i=0;i<hdr.length;i++){
			map.put(hdr[i], null);
		}
		return map;
	}
	/**
	 * Returns null when the file cannot be read, because the exception is printed and swallowed,
	 * or when the header row is empty.
	 */
	public static Map<String,List> readExcel( String excelFile){
		Map<String,List> map = null;
		Workbook workbook = null;
		try {
			workbook = Workbook.getWorkbook(new File(excelFile));
			Sheet sheet1 = workbook.getSheet(0);
			Cell[] row=sheet1.getRow(0);
			int i=0;
			int j=0;
			
			if(row.length<=0)
				return map;
			map = new HashMap<String,List>();
			
			// Columns are visited by header-cell index, so a column to the right of the last
			// header cell is never read.
			for(i=0;i<row.length;i++){
				Cell[] column=sheet1.getColumn(i);
				
				// skip columns that have only a header cell
				if(column.length<=1)
					continue;
				
				String type="";
				if(column.length>1)
					type=column[1].getType().toString();
				List values=null;
				// The cell type in row 1 alone decides whether the whole column is read as Date
				// objects or as text.
				if(type.equalsIgnoreCase("Date"))
					values = new ArrayList<Date>();
				else
					values = new ArrayList<String>();
				for(j=1;j<column.length;j++){
					if(type.equalsIgnoreCase("Date")){
						Date dt = ((DateCell)column[j]).getDate();
						values.add(dt);
					}
					else{
						values.add(column[j].getContents().toString());
					}
				}
				// Keys are lowercased header text, so headers "Name" and "NAME" collide and the
				// later column replaces the earlier one.
				map.put(row[i].getContents().toString().toLowerCase(), values);
			}
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(workbook!=null)
				workbook.close();
		}
		return map;
		
	}
	
	/**
	 * x is the zero-based row and y the zero-based column on the first sheet. Returns "" when that
	 * row has no cell at column y or the file cannot be read.
	 */
	public static String readExcelCell( String excelFile, int x, int y){
		String val="";
		Workbook workbook = null;
		try {
			workbook = Workbook.getWorkbook(new File(excelFile));
			Sheet sheet1 = workbook.getSheet(0);
			int rowCount = sheet1.getRows();
			// A row index past the sheet's end yields an empty array, so, for example, x=5 on a
			// 3-row sheet returns "" through the length check below.
			Cell[] row= x<rowCount ? sheet1.getRow(x) : new Cell[0];
			
			if(row.length<=y)
				return "";
			val = row[y].getContents();
		} catch (BiffException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(workbook!=null)
				workbook.close();
		}
		return val;
	}
	
	
	public static void dumpMap(Map<String,List> readExcelMap ){
		
		Iterator it = readExcelMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry)it.next();
			System.out.println("key="+pair.getKey());
			List list = (List) pair.getValue();
			// Entries made by createExcelHeader hold null, so only their key is printed.
			if(list==null) continue;
			int j=0;
			for(j=0;j<list.size();j++){
				System.out.println("\t\t val="+list.get(j).toString());
			}
			
			
		}
		
		
	}
	
	/**
	 * Trims both sides and ignores case, so "Name " finds the lowercased key "name" that readExcel
	 * produced. Returns the first match in HashMap iteration order, or null when nothing matches.
	 */
	public static List getListByName(Map<String, List> readExcelMap, String colName) {
		Iterator it = readExcelMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, List> pair = (Map.Entry)it.next();
			String key = pair.getKey();
			if(key.trim().equalsIgnoreCase(colName.trim())){
				return pair.getValue();
			}
		}
		return null;
	}
	/**
	 * Each list is emptied before the map is cleared, so a caller still holding a list from
	 * getListByName sees that list become empty too.
	 */
	public static void clearExcelMap(Map<String,List> readExcelMap ){
		Iterator it = readExcelMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String,List> pair = (Map.Entry)it.next();
			List list = pair.getValue();
			if(list!=null)
				list.clear();
		}
		readExcelMap.clear();
	}
	
	  /**
	   * jxl cell constructors take the column before the row, which is the reverse of the x, y
	   * order used by readExcelCell.
	   */
	  private void addCaption(WritableSheet sheet, int column, int row, String s) 
              throws RowsExceededException, WriteException {
          Label label;
          label = new Label(column, row, s);
          sheet.addCell(label);
	  }
      static void addFloat(WritableSheet sheet, int column, int row,
                  float n) throws WriteException, RowsExceededException {
          jxl.write.Number number;
          number = new jxl.write.Number(column, row, n);
          sheet.addCell(number);
  }
  static void addNumber(WritableSheet sheet, int column, int row,
              Integer integer) throws WriteException, RowsExceededException {
      jxl.write.Number number;
      number = new jxl.write.Number(column, row, integer.intValue());
      sheet.addCell(number);
  }
  /**
   * A string that Double.parseDouble accepts returns 1. For example, both "42" and "3.5" give 1,
   * "abc" gives 3 and null gives -1.
   */
  public static int checkType(String strNum) {
	    int ret = -1;
	    if (strNum == null) {
	        return ret;
	    }
	    try {
	        Double.parseDouble(strNum);
	        ret=1;
	    } catch (NumberFormatException nfe) {
	        ret=-1;
	    }
	    if(ret==1)//decimal num
	        return ret;
	    
	    //chk int?
	    try {
	        Integer.parseInt(strNum);
	        ret=2;
	    } catch (NumberFormatException nfe) {
	        ret=-1;
	    }
	    if(ret==2)//int
	        return ret;
	    
	    //String
	    return 3;
	}
  static void addLabel(WritableSheet sheet, int column, int row, String s)
          throws WriteException, RowsExceededException {

	  	  checkType(s);
	   
          // Every value is written as a text Label, so numeric strings end up as text cells.
          Label label;
          label = new Label(column, row, s);
          sheet.addCell(label);
  }
	
  /**
   * Creates or overwrites FileName. Keys are sorted in natural String order, so keys {"c","a","b"}
   * become columns 0, 1 and 2 as a, b, c. The method returns true whenever it completes; failures
   * surface as exceptions.
   */
  public static boolean exportToExcel(String FileName, Map<String,List> Datamap)
          throws IOException, WriteException {

          File exlFile = new File(FileName);

          WritableWorkbook writableWorkbook = Workbook.createWorkbook(exlFile);

          // create a new write sheet
          WritableSheet writableSheet = writableWorkbook.createSheet("Sheet1", 0);
          Object[] keys = Datamap.keySet().toArray();
          int i=0,j=0,k=0;
          ArrayList<String> columnNames = new ArrayList<String>();
          for(i=0;i<keys.length;i++){
        	  if(keys[i]!=null)
        		  columnNames.add(keys[i].toString());
          }
          //sort key (column name)
          Collections.sort(columnNames);
          // i is the output column. It advances once per key, even when the key's list is null, so
          // that key still gets its own header column.
          i=0;
          String key="";
          List list=null;
          for(k=0;k<columnNames.size();k++){
	          key = columnNames.get(k).toString();
	          System.out.println("key="+key);
	          list = Datamap.get(key);
	          addLabel(writableSheet, i, 0, key);
	          if(list!=null) {
		          for(j=0;j<list.size();j++){
		          	// Value j goes to row j+1 under the header. For example, list ["1"] for key
		          	// "a" in column 0 puts "1" at column 0, row 1.
		          	addLabel(writableSheet, i, j+1, list.get(j).toString()); //column, row, value
		          }
	          }
	          i++;
	      }
          
          // Cells reach the file only when write() runs before close().
          writableWorkbook.write();
          writableWorkbook.close();
          return true;
  }
	
	/**
	 * Writes two sample files. The first holds headers a, b and c only. The second adds the value
	 * "1" under each header.
	 */
	public static void main(String[] args) throws IOException, WriteException {
		
		Map<String,List> readExcelMap=new HashMap<String,List>();
		readExcelMap.put("a", null);
		readExcelMap.put("b", null);
		readExcelMap.put("c", null);
		List a = null;
		List b = null;
		List c = null;
		exportToExcel("d:\\test_wr.xls",readExcelMap);
		String [] hdr={"a","b","c"};

		readExcelMap = createExcelHeader(hdr);
		
		a = new ArrayList();
		b = new ArrayList();
		c = new ArrayList();
		a.add("1");
		b.add("1");
		c.add("1");
		readExcelMap.put("a", a);
		readExcelMap.put("b", b);
		readExcelMap.put("c", c);
		exportToExcel("d:\\wr.xls",readExcelMap);
		
		
	}

}
