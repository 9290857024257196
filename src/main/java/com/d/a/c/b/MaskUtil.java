/*
 * Scores a ByteMatrix whose cells hold 1 or 0 with four separate penalty rules: runs, 2x2 blocks,
 * finder-like sequences and dark/light balance. It also tests whether a mask pattern applies to a
 * cell. The penalty methods only read the matrix through getBytes, getWidth and getHeight and
 * share no state, so each result is independent of the others and of call order. shouldMaskCell
 * does not touch any matrix.
 */
package com.d.a.c.b;

import com.google.zxing.qrcode.encoder.QRCode;

public final class MaskUtil {
   /**
    * Adds the row-wise and column-wise run penalties, so every cell is scanned twice, once by rows
    * and once by columns.
    */
   public static int computeRunPenalty(ByteMatrix matrix) {
      return countRuns(matrix, true) + countRuns(matrix, false);
   }

   /**
    * Walks each line (rows when isHorizontal, else columns) and charges 3 when a same-valued run
    * reaches 5 cells, plus 1 for each further cell. A run of 7 costs 3 + 1 + 1 = 5, and runs of 4
    * or fewer cost nothing.
    */
   private static int countRuns(ByteMatrix matrix, boolean isHorizontal) {
      byte lastValue = -1;
      // p is the number of lines and q the length of each; they swap for the vertical pass so
      // value[j][i] stays in range for non-square matrices.
      int p = isHorizontal?matrix.getHeight():matrix.getWidth();
      int q = isHorizontal?matrix.getWidth():matrix.getHeight();
      byte[][] value = matrix.getBytes();
      int penalty = 0;
      for(int i = 0; i < p; ++i) {
         // Starting at 0 on each line means the first cell always yields a run length of 1,
         // whether or not it matches lastValue carried over from the previous line.
         int currentRunLength = 0;
         for(int j = 0; j < q; ++j) {
            byte iVal = isHorizontal?value[i][j]:value[j][i];
            if(iVal == lastValue) {
               ++currentRunLength;
               if(currentRunLength == 5) {
                  penalty += 3;
               } else if(currentRunLength > 5) {
                  ++penalty;
               }
            } else {
               currentRunLength = 1;
               lastValue = iVal;
            }
         }
      }

      return penalty;
   }


   /**
    * Returns true when the formula for maskPattern gives 0 at column x, row y. Patterns that
    * QRCode.isValidMaskPattern rejects raise IllegalArgumentException before the switch runs.
    */
   public static boolean shouldMaskCell(int maskPattern, int x, int y) {
	   //校验mask类型
      if(!QRCode.isValidMaskPattern(maskPattern)) {
         throw new IllegalArgumentException("Invalid mask pattern");
      } else {
         int temp = 0;
         switch(maskPattern) {
         case 0:
            // Addition binds tighter than &, so this is (y + x) & 1: x = 1, y = 2 gives 3 & 1 = 1,
            // and the cell is not masked.
            temp = y + x & 1;
             break;
         case 1:
            temp = y & 1;			//y为偶数时返回0
            break;
         case 2:
            temp = x % 3;			//如果不能整除3 则返回余数  等于零返回0
            break;
         case 3:
            temp = (y + x) % 3;		//如果不能整除3 则返回余数  等于零返回0
            break;
         case 4:
            // Computes (y / 2 + x / 3) & 1, using a shift for the halving. For x = 3, y = 2 this
            // gives (1 + 1) & 1 = 0, so the cell is masked.
            temp = ((y >>> 1) + x / 3 & 1);
            break;
         case 5:
            temp = x * y;
            // Both terms are non-negative, so the sum is 0 only when x*y is even and a multiple of
            // 3. x = 2, y = 3 gives 0 + 0 and is masked; x = 2, y = 2 gives 0 + 1 and is not.
            temp = (temp & 1) + temp % 3;
            break;
         case 6:
            temp = x * y;
            // The sum is reduced with & 1 here: x*y = 4 gives (0 + 1) & 1 = 1, and x*y = 6 gives
            // 0.
            temp = ((temp & 1) + temp % 3 & 1);
            break;
         case 7:
            temp = ((y + x & 1) + x * y % 3 & 1);
            break;
         default:
            throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
         }
         //等于零返回true
         return temp == 0;
      }
   }
   
   
   /**
    * Charges 3 for every 2x2 square whose four cells are equal, and overlapping squares each
    * count, so a uniform 3x3 matrix scores 4 * 3 = 12. The loops stop one short of each edge to
    * keep the i + 1 and j + 1 reads in bounds. A matrix under 2 cells wide or high scores 0.
    */
   public static int computeBlockPenalty(ByteMatrix matrix) {
	      byte[][] value = matrix.getBytes();
	      int width = matrix.getWidth();
	      int height = matrix.getHeight();
	      int penalty = 0;

	      for(int i = 0; i < height - 1; ++i) {
	    	  for(int j = 0; j < width - 1; ++j) {
				   byte cell = value[i][j];
				   if(cell == value[i][j+1] && 
						   cell == value[i+1][j] && 
						   cell == value[i+1][j+1]) {
						penalty += 3;
				   }
	    	  }
	      }

	      return penalty;
	   }
   /**
    * 计算组件惩罚值
    * @param matrix 二元数组
    */
    public static int computeFinderPenalty(ByteMatrix matrix){
		   byte[][] value = matrix.getBytes();
	      int width = matrix.getWidth();
	      int height = matrix.getHeight();
	      int penalty = 0;
		  // For each cell, checks for a 1 0 1 1 1 0 1 sequence starting there, both rightward and
		  // downward. Each needs four 0 cells directly after or directly before it, and each
		  // matching direction adds 40, so one start cell adds at most 80. Range tests come first
		  // in each && chain, so short-circuiting stops reads past the edges.
		  for(int i = 0; i < height; ++i){
			  for(int j = 0; j < width; ++j){
			  	 // 规则1
			  	 //横向
				 if ( 
						 (j+6 < width) && 
						 value[i][j] == (byte) 1 && 
						 value[i][j+1] == (byte) 0 && 
						 value[i][j+2] == (byte) 1 && 
						 value[i][j+3] == (byte) 1 && 
						 value[i][j+4] == (byte) 1 && 
						 value[i][j+5] == (byte) 0 && 
						 value[i][j+6] == (byte) 1 && 
						 (
								 (j+10 < width && 
					    		   value[i][j+7] == (byte) 0 && 
								   value[i][j+8] == (byte) 0 && 
								   value[i][j+9] == (byte) 0 && 
								   value[i][j+10] == (byte) 0
								 ) || 
								 (j-4 >= 0 && 
						    		value[i][j-1] == (byte) 0 && 
						    		value[i][j-2] == (byte) 0 && 
						    		value[i][j-3] == (byte) 0 && 
						    		value[i][j-4] == (byte) 0
						    	)	 
					    ) 
				 ){
					 //添加惩罚值
					 penalty += 40;
				 }
				 //纵向
				 if ( 
						 (i+6 < height) && 
						 value[i][j] == (byte) 1 && 
						 value[i+1][j] == (byte) 0 && 
						 value[i+2][j] == (byte) 1 && 
						 value[i+3][j] == (byte) 1 && 
						 value[i+4][j] == (byte) 1 && 
						 value[i+5][j] == (byte) 0 && 
						 value[i+6][j] == (byte) 1 && 
						 (
								 (i+10 < height && 
					    		   value[i+7][j] == (byte) 0 && 
					    		   value[i+8][j] == (byte) 0 && 
					    		   value[i+9][j] == (byte) 0 && 
					    		   value[i+10][j] == (byte) 0
								 ) || 
								 (i-4 >= 0 && 
						    		value[i-1][j] == (byte) 0 && 
						    		value[i-2][j] == (byte) 0 && 
						    		value[i-3][j] == (byte) 0 && 
						    		value[i-4][j] == (byte) 0
						    	)	 
					    ) 
				 ){
					 //添加惩罚值
					 penalty += 40;
				 }
		      }
		   }    	
		   
	      return penalty;
    }
    
    /**
     * Counts cells equal to 1 as dark and penalizes how far their share lies from half.
     */
    public static int computeBalancePenalty(ByteMatrix matrix) {
	      byte[][] value = matrix.getBytes();
	      int width = matrix.getWidth();
	      int height = matrix.getHeight();
	      int blacks = 0;

	      for(int j = 0; j < height; ++j) {
	    	  for (int i=0; i<width; i++){
	    		  
	    		  if ( value[j][i] == (byte)1 ){
	    			  blacks++;
	    		  }
	    	  }
	      }
	      
	      // The int cast truncates toward zero before the absolute value is taken, and integer
	      // division then buckets by 5 points. 62% dark gives 12 / 5 * 10 = 20, while 47.6% gives
	      // -2.4, cast to -2, abs 2, and 2 / 5 = 0. An empty matrix gives NaN here, which casts to
	      // 0 and scores 0.
	      double ratio = (double)blacks /(double) (matrix.getHeight()*matrix.getWidth());
	      //计算惩罚的比例
	      int penalty = Math.abs((int)( ratio*100 - 50) ) / 5* 10;

	      return penalty;
	   }
}
