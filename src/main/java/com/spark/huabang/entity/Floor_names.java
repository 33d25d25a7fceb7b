/*
 * Pairs a floor id with a floor name, both strings with plain accessors.
 */
package com.spark.huabang.entity;

public class Floor_names {

		private String floor_id;
		private String floor_name;

		public void setFloor_id(String floor_id) {
			this.floor_id = floor_id;
		}

		public String getFloor_id() {
			return floor_id;
		}

		public void setFloor_name(String floor_name) {
			this.floor_name = floor_name;
		}

		public String getFloor_name() {
			return floor_name;
		}
		/**
		 * Wraps each value in single quotes, so a null field appears as 'null'.
		 */
		@Override
		public String toString() {
			return "Floor_names{" +
					"floor_id='" + floor_id + '\'' +
					", floor_name='" + floor_name + '\'' +
					'}';
		}
	}
