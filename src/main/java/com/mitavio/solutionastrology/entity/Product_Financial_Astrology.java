package com.mitavio.solutionastrology.entity;

import java.io.Serializable;

/**
 * Product item with its number, product id, scheme name and details,
 * amount in rupees, deleted flag and insert date.
 */
public class Product_Financial_Astrology implements Serializable{
	
	// fields of the product item
		private int num;
		/**
		 * The setter's parameter gPProductId differs from this field only in case, so the plain
		 * assignment reaches the field.
		 */
		private String GPProductId;
		private String schemename;
		private String schemeDetails;
		/**
		 * Held as int, so fractional amounts cannot be stored, and 0 means both free and never
		 * set.
		 */
		private int amountinrs;
		private String deleted;
		/**
		 * Stored as an unparsed string, and nothing here checks its format.
		 */
		private String insertdate;
		
		// Method to get Number
		public int getNum() {
			return num;
		}

		// Method to set Number
		public void setNum(int num) {
			this.num = num;
		}

		public String getGPProductId() {
			return GPProductId;
		}

		public void setGPProductId(String gPProductId) {
			GPProductId = gPProductId;
		}

		public String getSchemename() {
			return schemename;
		}

		public void setSchemename(String schemename) {
			this.schemename = schemename;
		}

		public String getSchemeDetails() {
			return schemeDetails;
		}

		public void setSchemeDetails(String schemeDetails) {
			this.schemeDetails = schemeDetails;
		}

		public int getAmountinrs() {
			return amountinrs;
		}

		public void setAmountinrs(int amountinrs) {
			this.amountinrs = amountinrs;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getInsertdate() {
			return insertdate;
		}

		public void setInsertdate(String insertdate) {
			this.insertdate = insertdate;
		}


}
