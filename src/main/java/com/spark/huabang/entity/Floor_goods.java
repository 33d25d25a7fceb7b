/*
 * Holds an image string, an id and a list of Goods_info items, each behind a plain getter and
 * setter.
 */
package com.spark.huabang.entity;

import java.util.List;

public class Floor_goods {

		private String floor_img;
		private String floor_id;
		/**
		 * goods_info is null until set, so callers iterating it must check first.
		 */
		private List<Goods_info> goods_info;
		
		public void setFloor_img(String floor_img) {
			this.floor_img = floor_img;
		}

		public String getFloor_img() {
			return floor_img;
		}
		
		public void setFloor_id(String floor_id) {
			this.floor_id = floor_id;
		}

		public String getFloor_id() {
			return floor_id;
		}

		public void setGoods_info(List<Goods_info> goods_info) {
			this.goods_info = goods_info;
		}

		public List<Goods_info> getGoods_info() {
			return goods_info;
		}
		
		

}
