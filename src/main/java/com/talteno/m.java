/*
 * Message with two int fields, both of which must be set before j() reports it ready. The private
 * stream constructor stores tag 8 in f and tag 16 in g, each with a presence bit in e. Other tags
 * go to the inherited a together with the output that fills d. The shared default instance c gets
 * zeros from l, and equals and hashCode look at values only where the presence bits are set.
 */
package com.talteno;

import com.google.tagmanager.a.af;
import com.google.tagmanager.a.am;
import com.google.tagmanager.a.an;
import com.google.tagmanager.a.ap;
import com.google.tagmanager.a.aq;

import java.io.IOException;

public final class m extends com.google.tagmanager.a.t implements p {
    public static aq a =
    	      new n();
    	  private static volatile ap j = null;
	private static final m c = new m(true);
	/**
	 * Cached result of j(): -1 means unknown, 0 false, 1 true.
	 */
	private byte h_2 = -1;
	private int i = -1;
	int e;
	int f;
    final com.google.tagmanager.a.h d;
	int g;

  static {
    c.l();
  }

  private m(com.google.tagmanager.a.k input,
      com.google.tagmanager.a.o extensionRegistry) {
    try {
      l();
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
              // When the inherited a returns false for an unknown tag, parsing stops just as it
              // does on tag 0.
              if (!a(input, output, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              e |= 0x00000001;
              f = input.f();
              break;
            }
            case 16: {
              e |= 0x00000002;
              g = input.f();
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
        try {
          output.a();
        } catch (IOException ex) {
        } finally {
          // Assigned in the finally, so the final field d is set even when parsing throws.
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

  private m(boolean noInit) {
	  d = com.google.tagmanager.a.h.a;
  }
  
  private m(com.google.tagmanager.a.v builder) {
	    super(builder);
	    this.d = builder.r();
	  }

  public static m a() {
    return c;
  }

  public m b() {
    return c;
  }
  
  /**
   * Accessor names are offset from field names: d() and e() cover field f from tag 8, while f()
   * and g() cover field g from tag 16.
   */
  public boolean d() {
    return ((e & 0x00000001) == 0x00000001);
  }
  public int e() {
    return f;
  }

  public boolean f() {
    return ((e & 0x00000002) == 0x00000002);
  }
  public int g() {
    return g;
  }

  private void l() {
    f = 0;
    g = 0;
  }

  @Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof m)) {
      return super.equals(obj);
    }
    m other = (m) obj;

    boolean result = true;
    result = result && (d() == other.d());
    if (d()) {
      result = result && (e()
          == other.e());
    }
    result = result && (f() == other.f());
    if (f()) {
      result = result && (g()
          == other.g());
    }
    return result;
  }
  @Override
  public int hashCode() {
    // A hash of 0 reads as uncached, so it is worked out again on each call.
    if (b != 0) return b;
    int hash = 41;
    hash = (19 * hash) + m.class.hashCode();
    if (d()) {
      // The numbers 1 and 2 mixed in before each value are the tags divided by eight.
      hash = (37 * hash) + 1;
      hash = (53 * hash) + e();
    }
    if (f()) {
      hash = (37 * hash) + 2;
      hash = (53 * hash) + g();
    }
    hash = (29 * hash) + d.hashCode();
    b = hash;
    return hash;
  }
  
  public o i() { return h(); }
  public static o h() {
	    return o.n();
	  }
  public static o a(m prototype) {
	    return h().a(prototype);
	  }
  public o k() { return a(this); }

  @Override
  public final boolean j() {
    byte isInitialized = h_2;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Example: a message parsed from tag 8 alone records 0 here and returns false on every later
    // call.
    if (!d()) {
      h_2 = 0;
      return false;
    }
    if (!f()) {
      h_2 = 0;
      return false;
    }
    h_2 = 1;
    return true;
  }

  @Override
  public an n() {
    return k();
  }
  @Override
  public an o() {
    return i();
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
