/*
 * Wraps one native traversability object. Scope is read from and written to that object on every
 * call. Barriers and function barriers are also kept in Java fields once first set or fetched, so
 * repeated getters return the same wrapper.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.a.r.f;
import com.esri.arcgisruntime.a.r.j_2;
import com.esri.arcgisruntime.a.r.v;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversability;

import java.util.List;

public final class UtilityTraversability {
   private final CoreUtilityTraversability mCoreUtilityTraversability;
   /**
    * Cache for barriers. It is filled by setBarriers or on the first getBarriers, so later reads
    * return the same object instead of wrapping the native value again.
    */
   private UtilityTraceCondition mUtilityTraceCondition;
   private List<UtilityTraceFunctionBarrier> mFunctionBarriers;

   private UtilityTraversability(CoreUtilityTraversability coreUtilityTraversability) {
      this.mCoreUtilityTraversability = coreUtilityTraversability;
   }

   public UtilityTraversability() {
      this(new CoreUtilityTraversability());
   }

   public CoreUtilityTraversability getInternal() {
      return this.mCoreUtilityTraversability;
   }

   public static UtilityTraversability createFromInternal(CoreUtilityTraversability traversability) {
      // A null native object gives null rather than a wrapper, so a native result can be passed
      // straight through.
      return traversability != null?new UtilityTraversability(traversability):null;
   }

   public void setScope(UtilityTraversabilityScope scope) {
      f.b(scope, "utilityTraversabilityScope");
      this.mCoreUtilityTraversability.a(j_2.a(scope));
   }

   public UtilityTraversabilityScope getScope() {
      return j_2.a(this.mCoreUtilityTraversability.e());
   }

   public void setBarriers(UtilityTraceCondition barriers) {
      this.mUtilityTraceCondition = barriers;
      // Passing null clears the native barriers as well. The cache then holds null, so the next
      // getBarriers reads the native side again.
      this.mCoreUtilityTraversability.a(barriers != null?barriers.getInternal():null);
   }

   public UtilityTraceCondition getBarriers() {
      if(this.mUtilityTraceCondition == null) {
         this.mUtilityTraceCondition = j_2.a(this.mCoreUtilityTraversability.b());
      }

      return this.mUtilityTraceCondition;
   }

   public List<UtilityTraceFunctionBarrier> getFunctionBarriers() {
      if(this.mFunctionBarriers == null) {
         // The list is built once and then reused, so every call returns the same list object.
         this.mFunctionBarriers = new v<>(this.mCoreUtilityTraversability.c());
      }

      return this.mFunctionBarriers;
   }
}
