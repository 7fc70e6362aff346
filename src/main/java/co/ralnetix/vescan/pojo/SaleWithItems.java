/*
 * Holds one Sale entity and its SaleItem list in public fields.
 */
package co.ralnetix.vescan.pojo;

import co.ralnetix.vescan.entities.Sale;
import co.ralnetix.vescan.entities.SaleItem;

import java.util.List;

public class SaleWithItems {
    public Sale sale;
    public List<SaleItem> saleItemList;
}
