/*
 * Message holding one enum-valued field and two int fields, each with a presence bit in e_2. The
 * private stream constructor reads tagged values until tag 0 and sets a bit for each field it
 * reads. Unrecognised enum numbers go through output into the store d, and other tags are handed
 * to the inherited a together with that output. The shared default instance c carries the defaults
 * set by q. equals, hashCode and the accessors check presence bits before values, so an unset
 * field counts as absent even when its value equals the default.
 */
package com.talteno;

import com.google.tagmanager.a.ac;
import com.google.tagmanager.a.af;
import com.google.tagmanager.a.am;
import com.google.tagmanager.a.an;
import com.google.tagmanager.a.ap;
import com.google.tagmanager.a.aq;

import java.io.IOException;

public final class c extends com.google.tagmanager.a.t implements h {
  public static aq a =
      new d();
  private static volatile ap k = null;

  /**
   * Built with the no-parse constructor and then given its defaults by the static block below; a()
   * and b() always return it.
   */
  private static final c c = new c(true);
  /**
   * Cached result of j(): -1 means not yet computed, 0 false, 1 true.
   */
  private byte i = -1;
  private int j = -1;
  final com.google.tagmanager.a.h d;
  /**
   * Presence bits: 1 for f_2 from tag 8, 2 for g from tag 16, 4 for h_2 from tag 24.
   */
  int e_2;
  f f_2;
  int g;
  int h_2;

  static {
    c.q();
  }

  private c(com.google.tagmanager.a.k input,
      com.google.tagmanager.a.o extensionRegistry) {
    try {
      q();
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
              // When the inherited a returns false, the loop ends just as it does on tag 0.
              if (!a(input, output, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              int rawValue = input.n();
              f value = f.a(rawValue);
              if (value == null) {
                // Keep the unrecognised enum value as an unknown field
                output.d(tag);
                output.d(rawValue);
              } else {
                e_2 |= 1;
                f_2 = value;
              }
              break;
            }
            case 16: {
              e_2 |= 2;
              g = input.f();
              break;
            }
            case 24: {
              e_2 |= 4;
              h_2 = input.f();
              break;
            }
          }
        }
      } catch (af e) {
        throw e.a(this);
      } catch (IOException e) {
        throw new af(
            e.getMessage()).a(this);
      } finally {
        try {
          output.a();
        } catch (IOException e) {
        } finally {
          // Assigned in the finally, so the final field d is set on every path, including a throw;
          // values written to output, such as unknown enum numbers, end up here.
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

  private c(boolean noInit) {
    d = com.google.tagmanager.a.h.a;
  }
  
  private c(com.google.tagmanager.a.v builder) {
    super(builder);
    this.d = builder.r();
  }

  private void q() {
    f_2 = f.NO_CACHE;
    g = 0;
    h_2 = 0;
  }

  @Override
  public final boolean j() {
    byte isInitialized = i;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field is required, so the first call records 1 and returns true.
    i = 1;
    return true;
  }

  public static c a() {
    return c;
  }

  public c b() {
    return c;
  }

  public boolean d() {
    return ((e_2 & 0x00000001) == 0x00000001);
  }
  public f e() {
    return f_2;
  }

  public boolean f() {
    return ((e_2 & 0x00000002) == 0x00000002);
  }
  public int g() {
    return g;
  }

  public boolean h() {
    return ((e_2 & 0x00000004) == 0x00000004);
  }
  public int i() {
    return h_2;
  }

  @Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof c)) {
      return super.equals(obj);
    }
    c other = (c) obj;

    boolean result = true;
    // Presence must match before any values are compared; the values of absent fields are ignored.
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
    result = result && (h() == other.h());
    if (h()) {
      result = result && (i()
          == other.i());
    }
    return result;
  }

  @Override
  public int hashCode() {
    // b holds the cached hash; a computed hash of 0 looks uncached, so it is worked out again on
    // each call.
    if (b != 0) return b;
    int hash = 41;
    hash = (19 * hash) + c.class.hashCode();
    if (d()) {
      // The number mixed in before each value is its tag divided by eight: 1, 2 and 3.
      hash = (37 * hash) + 1;
      hash = (53 * hash) + ac.a(e());
    }
    if (f()) {
      hash = (37 * hash) + 2;
      hash = (53 * hash) + g();
    }
    if (h()) {
      hash = (37 * hash) + 3;
      hash = (53 * hash) + i();
    }
    hash = (29 * hash) + d.hashCode();
    b = hash;
    return hash;
  }

  public static e k() {
    return e.l();
  }
  public e l() { return k(); }
  public static e a(c prototype) {
    return k().a(prototype);
  }
  public e m() { return a(this); }

  @Override
  public an n() {
    return m();
  }
  @Override
  public an o() {
    return l();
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
