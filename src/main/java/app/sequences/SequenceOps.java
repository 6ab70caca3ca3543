/*
 * Static helpers over Sequence. drop wraps a sequence in one that skips elements when its iterator
 * is asked for, and toList drains a sequence into a list. joinToString$default fills in defaults
 * from the mask bits, then hands off to joinTo, which writes each element through appendElement.
 * Each walk calls sequence.iterator() once, so an iterator-backed sequence from asSequence can
 * pass through only one of them.
 */
package app.sequences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** The sequence helpers behind SequenceUtilsKt. */
public class SequenceOps {
   protected SequenceOps() {
   }

   public static Iterable asIterable(final Sequence sequence) {
      // The returned Iterable calls sequence.iterator() on every iteration, so a once-only
      // sequence fails on its second for-each.
      return sequence::iterator;
   }

   /**
    * Skips the first n elements lazily. n = 0 gives the sequence back; a negative n is refused.
    */
   public static Sequence drop(final Sequence sequence, final int n) {
      if (n < 0) {
         throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
      }
      if (n == 0) {
         return sequence;
      }
      // Skipping happens only when this sequence's iterator() is called, and again on each call.
      // For n = 2 over a, b, c, d, two next() calls discard a and b, and the same iterator comes
      // back positioned at c. With fewer than n elements the loop stops at hasNext false, giving
      // an exhausted iterator and so an empty sequence.
      return () -> {
         Iterator iterator = sequence.iterator();
         for (int i = 0; i < n && iterator.hasNext(); i++) {
            iterator.next();
         }
         return iterator;
      };
   }

   /**
    * Eager: every element, null included, is copied in iteration order.
    */
   public static List toList(Sequence sequence) {
      List list = new ArrayList();
      for (Iterator iterator = sequence.iterator(); iterator.hasNext(); ) {
         list.add(iterator.next());
      }
      return list;
   }

   /**
    * The compiled default-arguments form of joinToString: each set bit of mask takes that
    * parameter's default (1 separator ", ", 2 prefix "", 4 postfix "", 8 limit -1, 16 truncated
    * "...", 32 no transform). marker is unused.
    */
   public static String joinToString$default(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) throws IOException {
      // Bits from 64 up are ignored; mask 0 keeps every argument as given.
      if ((mask & 1) != 0) separator = ", ";
      if ((mask & 2) != 0) prefix = "";
      if ((mask & 4) != 0) postfix = "";
      if ((mask & 8) != 0) limit = -1;
      if ((mask & 16) != 0) truncated = "...";
      if ((mask & 32) != 0) transform = null;
      return joinTo(sequence, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString();
   }

   /** With limit >= 0 only that many elements are written, then truncated. */
   private static Appendable joinTo(Sequence sequence, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform) throws IOException {
      buffer.append(prefix);
      int count = 0;
      for (Iterator iterator = sequence.iterator(); iterator.hasNext(); ) {
         Object element = iterator.next();
         // The separator goes out before the limit check. Limit 2 over 1, 2, 3 with "-" writes 1,
         // then -2, then - for the third element before breaking, so truncated follows a
         // separator.
         if (++count > 1) buffer.append(separator);
         // count passes limit only when a further element exists, so an exact fit writes no
         // truncated text. Limit 0 breaks on the first element before any separator.
         if (limit >= 0 && count > limit) break;
         appendElement(buffer, element, transform);
      }
      if (limit >= 0 && count > limit) buffer.append(truncated);
      buffer.append(postfix);
      return buffer;
   }

   private static void appendElement(Appendable buffer, Object element, Function1 transform) throws IOException {
      // A transform wins over the element's kind, and its result is cast to CharSequence. Without
      // one, null goes through String.valueOf and appears as "null".
      if (transform != null) {
         buffer.append((CharSequence) transform.invoke(element));
      } else if (element instanceof CharSequence) {
         buffer.append((CharSequence) element);
      } else if (element instanceof Character) {
         buffer.append((Character) element);
      } else {
         buffer.append(String.valueOf(element));
      }
   }
}
