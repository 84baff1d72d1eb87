/*
 * Message with three optional scalar fields, one boolean field and a repeated int list, parsed
 * from tagged input by the private stream constructor. Presence bits in e don't follow tag order:
 * tag 16 sets bit 1, tag 32 bit 2, tag 48 bit 4 and tag 8 bit 8. The list has no presence bit and
 * counts as present only when it isn't empty. j() reports the message ready only once the tag 16
 * field is set. Other tags go to the inherited a along with the output that fills d, and the
 * shared default instance c gets its defaults from u.
 */
package com.talteno;

import com.google.tagmanager.a.ac;
import com.google.tagmanager.a.af;
import com.google.tagmanager.a.am;
import com.google.tagmanager.a.an;
import com.google.tagmanager.a.ap;
import com.google.tagmanager.a.aq;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class i extends com.google.tagmanager.a.t implements l {
	public static aq a =
	new j();
	private static volatile ap m_2 = null;

 private static final i c = new i(true);
 /**
  * Cached result of j(): -1 means unknown, 0 false, 1 true; each constructor sets it to -1 itself.
  */
 private byte k_2;
 private int l;

 int e;
 boolean j;
 List<Integer> f;
 final com.google.tagmanager.a.h d;
 int g;
 int h_2;
 boolean i;

 static {
   c.u();
 }

 private i(com.google.tagmanager.a.k input,
     com.google.tagmanager.a.o extensionRegistry) {
   try {
     k_2 = -1;
     l = -1;
     u();
     // Records whether this parse has replaced f with a fresh ArrayList, since the default from u
     // is Collections.emptyList, which rejects adds.
     int mutable_bitField0_ = 0;
     com.google.tagmanager.a.j unknownFields = com.google.tagmanager.a.h.i();
     com.google.tagmanager.a.m output = com.google.tagmanager.a.m.a(unknownFields);
     boolean done = false;
     try {
       while (!done) {
         int tag = input.a();
         switch (tag) {
           case 0:
             done = true;
             break;
           default: {
             if (!a(input, output, extensionRegistry, tag)) {
               done = true;
             }
             break;
           }
           case 8: {
             e |= 0x00000008;
             j = input.i();
             break;
           }
           case 16: {
             e |= 0x00000001;
             g = input.f();
             break;
           }
           case 24: {
             // The single-value and packed forms of the list field append to the same list, so tag
             // 24 with 5 followed by a packed run of 6 and 7 yields [5, 6, 7].
             if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
               f = new ArrayList<Integer>();
               mutable_bitField0_ |= 0x00000001;
             }
             f.add(input.f());
             break;
           }
           case 26: {
             // Packed encoding: a length-delimited run of values
             int length = input.c(input.s());
             // An empty packed run creates no list, which leaves the empty default in place.
             if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)
                 && input.w() > 0) {
               f = new ArrayList<Integer>();
               mutable_bitField0_ |= 0x00000001;
             }
             while (input.w() > 0) {
               f.add(input.f());
             }
             input.d(length);
             break;
           }
           case 32: {
             e |= 0x00000002;
             h_2 = input.f();
             break;
           }
           case 48: {
             e |= 0x00000004;
             i = input.i();
             break;
           }
         }
       }
     } catch (af ex) {
       throw ex.a(this);
     } catch (IOException ex) {
       throw new af(
           ex.getMessage()).a(this);
     } finally {
       // The list is wrapped read-only only if this parse created it; otherwise it is still the
       // empty default.
       if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
         f = Collections.unmodifiableList(f);
       }
       try {
         output.a();
       } catch (IOException ex) {
       } finally {
         // Set in the finally, so the final field d is assigned on every path, including a throw.
         d = unknownFields.a();
       }
       R();
     }
   } catch (Throwable thrown) {
     throw sneakyThrow(thrown);
   }
 }

 @Override
 public aq c() {
   return a;
 }

 private i(boolean noInit) {
   k_2 = -1;
   l = -1;
   d = com.google.tagmanager.a.h.a;
 }
 
 private i(com.google.tagmanager.a.v builder) {
   super(builder);
   this.k_2 = -1;
   this.l = -1;
   this.d = builder.r();
 }

 private void u() {
   f = Collections.emptyList();
   g = 0;
   h_2 = 0;
   i = false;
   j = false;
 }

 @Override
 public final boolean j() {
   byte isInitialized = k_2;
   if (isInitialized == 1) return true;
   if (isInitialized == 0) return false;

   // The tag 16 field is the only required one; without it j() records 0 and returns false on
   // every later call.
   if (!f()) {
     k_2 = 0;
     return false;
   }
   k_2 = 1;
   return true;
 }

 public static i a() {
   return c;
 }

 public i b() {
   return c;
 }

 public boolean f() {
   return ((e & 0x00000001) == 0x00000001);
 }
 public int g() {
   return g;
 }

 public List<Integer>
 d() {
   return f;
 }
 public int e() {
   return f.size();
 }

 public boolean h() {
   return ((e & 0x00000002) == 0x00000002);
 }
 /**
  * Returns h_2, the tag 32 value; the field named i, from tag 48, is read through l(), and the
  * field j through q().
  */
 public int i() {
   return h_2;
 }

 public boolean k() {
   return ((e & 0x00000004) == 0x00000004);
 }
 public boolean l() {
   return i;
 }

 public boolean m() {
   return ((e & 0x00000008) == 0x00000008);
 }
 public boolean q() {
   return j;
 }

 @Override
 public boolean equals(final java.lang.Object obj) {
   if (obj == this) {
     return true;
   }
   if (!(obj instanceof i)) {
     return super.equals(obj);
   }
   i other = (i) obj;
   
   boolean result = true;
   // The list is always compared, since it carries no presence bit.
   result = result && d()
       .equals(other.d());
   result = result && (f() == other.f());
   if (f()) {
     result = result && (g()
         == other.g());
   }
   result = result && (h() == other.h());
   if (h()) {
     result = result && (i()
         == other.i());
   }
   result = result && (k() == other.k());
   if (k()) {
     result = result && (l()
         == other.l());
   }
   result = result && (m() == other.m());
   if (m()) {
     result = result && (q()
         == other.q());
   }
   return result;
 }
 
 @Override
 public int hashCode() {
   if (b != 0) return b;
   int hash = 41;
   hash = (19 * hash) + i.class.hashCode();
   // Each field mixes in its tag divided by eight before its value: 3 for the list, and 2, 4, 6
   // and 1 for the others.
   if (e() > 0) {
     hash = (37 * hash) + 3;
     hash = (53 * hash) + d().hashCode();
   }
   if (f()) {
     hash = (37 * hash) + 2;
     hash = (53 * hash) + g();
   }
   if (h()) {
     hash = (37 * hash) + 4;
     hash = (53 * hash) + i();
   }
   if (k()) {
     hash = (37 * hash) + 6;
     hash = (53 * hash) + ac.a(l());
   }
   if (m()) {
     hash = (37 * hash) + 1;
     hash = (53 * hash) + ac.a(q());
   }
   hash = (29 * hash) + d.hashCode();
   b = hash;
   return hash;
 }
 
 public static k r() {
   return k.m();
 }
 public k s() { return r(); }
 public static k a(i prototype) {
   return r().a(prototype);
 }
 public k t() { return a(this); }

 @Override
 public an n() {
   return t();
 }
 @Override
 public an o() {
   return s();
 }
 @Override
 public am p() {
   return b();
 }

 // Rethrows checked exceptions without declaring them
 private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
   throw (T) thrown;
 }
}
