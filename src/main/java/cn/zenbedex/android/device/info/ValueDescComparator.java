/*
 * A raw-typed Comparator that looks up both arguments in a map kept by reference, so the map must
 * not change while a sort runs.
 */
package cn.zenbedex.android.device.info;

import java.util.Comparator;
import java.util.Map;

// Orders keys by their Integer value in the map, largest first.
final class ValueDescComparator
  implements Comparator
{
  private Map map;
  
  ValueDescComparator(Map paramMap)
  {
    this.map = paramMap;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    // Each key must map to a non-null Integer, or unboxing throws NullPointerException; for
    // example, values 3 and 5 give 1 here, so the key with 5 sorts first.
    if (((Integer)this.map.get(paramObject1)).intValue() < ((Integer)this.map.get(paramObject2)).intValue()) {
      return 1;
    }
    if (((Integer)this.map.get(paramObject1)).intValue() == ((Integer)this.map.get(paramObject2)).intValue()) {
      return 0;
    }
    return -1;
  }
}
