/**
 * 存储触摸区域的信息
 */
public final class TouchRegions {
  /**
   * Each row is {value, x, y, width, height}, kept in the order the rows were added.
   */
  public int[][] regions;
  public int selected=-1;

  /**
   * Rows are tested newest first, so where regions overlap the one added last wins. Edges are
   * inclusive: a region at x 10 with width 20 matches x 10 through 30. A miss, or having no
   * regions, returns 0 and leaves selected unchanged.
   */
  public final int hitTest(int x,int y)
  {
	  if(regions==null)
	  {
		  return 0;
	  }
	  for(int i=regions.length-1;i>=0;i--)
	  {
		  if(x>=regions[i][1]&&y>=regions[i][2]
		  &&x<=regions[i][1]+regions[i][3]&&y<=regions[i][2]+regions[i][4])
		  {
			  selected = i;
			  return regions[i][0];
		  }
	  }
	  return 0;
  }

  /**
   * The array grows by one row on each call, copying the old row references. The returned index is
   * the new row's position.
   */
  public final int addRegion(int value,int x,int y,int width,int height)
  {
	  checkOverlap(-1,x,y,width,height);
	  if(regions==null)
	  {
		  regions = new int[1][5];
	  }
	  else
	  {
		  int[][] temp = regions;
		  regions = null;
		  regions = new int[temp.length+1][5];
		  System.arraycopy(temp,0,regions,0,temp.length);
	  }
	  int index = regions.length-1;
	  regions[index][0] = value;
	  regions[index][1] = x;
	  regions[index][2] = y;
	  regions[index][3] = width;
	  regions[index][4] = height;
	  return index;

  }
  public final void clear()
  {
	  regions = null;
  }
  /**
   * The check runs only at DEBUG log level and only logs; it never rejects a region. Because the
   * comparisons are inclusive, touching edges count as overlap. An unCheckIndex of -1 matches no
   * row.
   */
  private void checkOverlap(int unCheckIndex,int x,int y,int width,int height)
  {
      if(Log.getLevel()!=LogLevel.DEBUG)
      {
          return;
      }
	  if(regions==null)
	  {
		  return;
	  }
	  for(int i=regions.length-1;i>=0;i--)
	  {
		  if(unCheckIndex==i)
		  {
			  continue;
		  }
		  if(y+height>=regions[i][2]&&x+width>=regions[i][1]
		  &&y<=regions[i][2]+regions[i][4]&&x<=regions[i][1]+regions[i][3])
		  {
			  Log.info(new StringBuffer("TouchRegions.checkOverlap():").append(x).
						  append(",").append(y).
						  append(",").append(width).
						  append(",").append(height).
						  append("与其他按键触摸范围有一部分重叠").
                        append(",范围为:").
                        append(regions[i][1]).append(",").
                        append(regions[i][2]).append(",").
                        append(regions[i][3]).append(",").
                        append(regions[i][4]).
						  toString());
		  }
	  }
  }
}
