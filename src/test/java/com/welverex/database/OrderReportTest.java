/*
 * Robolectric tests of OrderReport.buildOrderReport and InvoicingDatabase.executeSql against a
 * freshly installed database. setUp stores one purchase order and one sale, each with two lines
 * whose colour and size ids point at productType rows, so the reports must show the type names
 * rather than the ids.
 */
package com.welverex.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welverex.TestDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderReportTest {

    @Before
    public void setUp() throws Exception {
        TestDatabase.install();
        // Order P1 (flag 1) belongs to supplier 1 and its lines are in Invoicing. Order S1 (flag
        // 3) belongs to customer 2 and its lines are in sell. User 1 supplies the staff name in
        // the header.
        TestDatabase.exec(
                "insert into supplier(id,name,phone,belong,serverId) values(1,'Acme','555-1','supplier',1)",
                "insert into supplier(id,name,phone,belong,serverId) values(2,'Bob','555-2','customer',2)",
                "insert into user(id,userName,serverId) values(1,'Ann',1)",
                "insert into productType(id,typeName,belong,serverId) values(1,'Red','color',1)",
                "insert into productType(id,typeName,belong,serverId) values(2,'XL','size',2)",
                "insert into orders(serverid,userid,ordernum,actualpay,shouldPay,shipping,Preferential,remark,supplierid,staffid,flag,addtime)"
                        + " values(0,1,'P1',10,12.5,0,0,'',1,1,1,'2026-01-02 10:00:00')",
                "insert into orders(serverid,userid,ordernum,actualpay,shouldPay,shipping,Preferential,remark,supplierid,staffid,flag,addtime)"
                        + " values(0,1,'S1',20,20,0,0,'',2,1,3,'2026-01-03 11:00:00')",
                "insert into Invoicing(productName,buyPrice,inNum,colorId,sizeId,OrderNum,flag) values('Pen',2.5,3,1,2,'P1',1)",
                "insert into Invoicing(productName,buyPrice,inNum,colorId,sizeId,OrderNum,flag) values('Ink',5,1,1,2,'P1',1)",
                "insert into sell(productName,sellPrice,sellNum,colorId,sizeId,OrderNum,flag) values('Pen',4,2,1,2,'S1',1)",
                "insert into sell(productName,sellPrice,sellNum,colorId,sizeId,OrderNum,flag) values('Cap',6,2,1,2,'S1',1)");
    }

    @Test
    public void purchaseOrderListsLinesWithColourAndSizeNamesAndHeader() {
        String report = OrderReport.buildOrderReport("P1", "invoicing");
        // Each line reads name, colour, size, two spaces, then count*price=total; here 3 at 2.5
        // gives 7.5, and the total is printed as a decimal.
        assertTrue(report, report.contains("Pen Red XL  3*2.5=7.5\n"));
        // The price stays as stored (5), while the total shows a decimal part (5.0).
        assertTrue(report, report.contains("Ink Red XL  1*5=5.0\n"));
        assertTrue(report, report.contains(" ordernum:P1 \n date: 2026-01-02 10:00:00 \n shouldpay:12.5 actualpay:10"
                + " \n name:Acme phone:555-1 \n staff:Ann"));
    }

    @Test
    public void saleOrderListsLinesWithColourAndSizeNames() {
        String report = OrderReport.buildOrderReport("S1", "sell");
        assertTrue(report, report.contains("Pen Red XL  2*4=8.0\n"));
        assertTrue(report, report.contains("Cap Red XL  2*6=12.0\n"));
        assertTrue(report, report.contains("name:Bob phone:555-2"));
    }

    @Test
    public void executeSqlTellsAFailedStatement() {
        assertTrue(InvoicingDatabase.executeSql("update supplier set phone='555-3' where id=1"));
        // A column the table lacks makes the statement fail, and executeSql reports that as false
        // instead of throwing.
        assertFalse(InvoicingDatabase.executeSql("insert into supplier(noSuchColumn) values(1)"));
    }
}
