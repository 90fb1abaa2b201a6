/*
 * Reads an XML fee table from an app asset and turns it into PayInfo items that can be looked up
 * by order number, alone or together with a code. load must run before initialize, because
 * initialize parses whatever text load stored. Each initialize call rebuilds the list, and the
 * lookups see only the items built by the last one.
 */
package com.eldeVo.uLHEJSyhVLph.pay;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.util3.AssetUtils;

public class ProductCatalog {
    /**
     * Stays empty until load runs, and with an empty string initialize produces no items.
     */
    private String xmlContent = "";
    private final List<PayInfo> items = new ArrayList<>();

    public void load(Context context, String fileName) {
        xmlContent = AssetUtils.readAsset(fileName, context);
    }

    // Each element with an orderNo attribute is one fee item.
    public void initialize() {
        // The list is cleared first so a repeated call starts empty. Items parsed before an
        // exception stay in the list, because the catch only logs.
        items.clear();
        if (TextUtils.isEmpty(xmlContent)) {
            return;
        }
        try {
            // getElementsByTagName("*") returns every element at any depth in document order, so
            // fee items may sit anywhere in the tree.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xmlContent.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("*");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                if (!element.hasAttribute("orderNo")) {
                    continue;
                }
                PayInfo info = new PayInfo();
                info.setOrderNo(element.getAttribute("orderNo"));
                info.setProductName(element.getAttribute("productName"));
                info.setExtra(element.getAttribute("extra"));
                // code is required: when the attribute is missing, getAttribute gives an empty
                // string, parseInt throws, and the rest of the parse stops. amount is optional and
                // keeps PayInfo's default when absent.
                info.setCode(Integer.parseInt(element.getAttribute("code")));
                if (element.hasAttribute("amount")) {
                    info.setAmount(Float.parseFloat(element.getAttribute("amount")));
                }
                items.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getXmlContent() {
        return xmlContent;
    }

    public List<PayInfo> findItemsById(String id) {
        List<PayInfo> found = new ArrayList<>();
        for (PayInfo info : items) {
            if (info.getOrderNo().equals(id)) {
                found.add(info);
            }
        }
        // Returns null rather than an empty list when nothing matches, so callers must check for
        // null; matches keep document order.
        return found.isEmpty() ? null : found;
    }

    public PayInfo findItemById(String id) {
        List<PayInfo> found = findItemsById(id);
        // When several items share an order number, the first in document order wins.
        return found == null ? null : found.get(0);
    }

    public PayInfo findItem(String id, int code) {
        List<PayInfo> found = findItemsById(id);
        if (found != null) {
            // Example: two items with orderNo "A" and codes 1 and 2; findItem("A", 2) returns the
            // second, and findItem("A", 3) returns null.
            for (PayInfo info : found) {
                if (info.getCode() == code) {
                    return info;
                }
            }
        }
        return null;
    }
}
