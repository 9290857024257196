package com.d.a.c.b;

import java.lang.reflect.Array;

/**
 * 二元数组
 */
public final class ByteMatrix {
   /**
    * 二维数组数据，按 [y][x] 存放
    */
   private final byte[][] bytes;
   /**
    * 数组的宽度
    */
   private final int width;
   /**
    * 数组的高度
    */
   private final int height;

   /**
    * 构造一个数组
    * @param width 数组的宽度
    * @param height 数组的高度
    */
   public ByteMatrix(int width, int height) {
	   //设置为数组
      this.bytes = (byte[][])Array.newInstance(byte.class, new int[]{height, width});
      this.width = width;
      this.height = height;
   }

   /**
    * 获得指定坐标的值
    * @param x 横坐标
    * @param y 纵坐标
    * @return 返回坐标的值
    */
   public byte get(int x, int y) {
      return this.bytes[y][x];
   }

   /**
    * 返回二元数组的高（纵轴）
    * @return
    */
   public int getHeight() {
      return this.height;
   }

   /**
    * 二元数组填充
    * @param value
    */
   public void fill(byte value) {
      for(int y = 0; y < this.height; ++y) {
         for(int x = 0; x < this.width; ++x) {
            this.bytes[y][x] = value;
         }
      }

   }

   /**
    * 给指定的横坐标纵坐标赋值
    * @param x 横坐标
    * @param y 纵坐标
    * @param value 值
    */
   public void set(int x, int y, int value) {
      this.bytes[y][x] = (byte)value;
   }

   /**
    * 
    * @param x 横坐标
    * @param y 纵坐标
    * @param b 值 为true时赋1 为false赋0
    */
   public void setBoolean(int x, int y, boolean b) {
      this.bytes[y][x] = (byte)(b ? 1 : 0);
   }


   /**
    * 
    * @return 返回二元数组的宽（横轴）
    */
   public int getWidth() {
      return this.width;
   }


   /**
    * 
    * @return 返回二元数组
    */
   public byte[][] getBytes() {
      return this.bytes;
   }

   @Override
   public String toString() {
      StringBuffer result = new StringBuffer(2 * this.width * this.height + 2);

      for(int y = 0; y < this.height; ++y) {
         for(int x = 0; x < this.width; ++x) {
            switch(this.bytes[y][x]) {
            case 0:
               result.append(" 0");
               break;
            case 1:
               result.append(" 1");
               break;
            default:
               result.append("  ");
            }
         }
         result.append('\n');
      }

      return result.toString();
   }
}
