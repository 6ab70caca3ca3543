/*
 * JUnit tests for the sequence helpers as reached through SequenceUtilsKt. They cover the laziness
 * of drop over an iterator, drop's argument rules and the once-only iterator sequence. They also
 * cover how joinToString$default applies limit, mask bits and per-element writing. The helper of
 * wraps fixed elements in an iterator-backed sequence, so each result may be walked only once.
 */
package app.sequences;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class SequenceUtilsKtTest {
   private static Sequence of(Object... elements) {
      return SequenceUtilsKt.asSequence(asList(elements).iterator());
   }

   @Test
   public void dropAndJoinWorkLazilyOverAnIterator() throws Exception {
      List<Object> pulled = new ArrayList<>();
      Iterator<Object> source = asList((Object) "a", "b", "c", "d").iterator();
      // The wrapping iterator records every element it hands out, which shows when elements are
      // actually pulled.
      Sequence dropped = SequenceUtilsKt.drop(SequenceUtilsKt.asSequence(new Iterator<Object>() {
         public boolean hasNext() {
            return source.hasNext();
         }

         public Object next() {
            Object next = source.next();
            pulled.add(next);
            return next;
         }
      }), 2);
      // drop itself pulls nothing; skipping waits for iteration.
      assertEquals(0, pulled.size());
      List<Object> rest = new ArrayList<>();
      for (Object element : SequenceUtilsKt.asIterable(dropped)) rest.add(element);
      assertEquals(asList("c", "d"), rest);
      // Skipped elements are still pulled from the source: a and b are read and discarded before c
      // and d are returned.
      assertEquals(asList("a", "b", "c", "d"), pulled);

      assertEquals("1, 2, 3", SequenceUtilsKt.joinToString$default(of(1, 2, 3), null, null, null, 0, null, null, 63, null));
      // Dropping more elements than exist gives an empty list, not an error.
      assertEquals(asList(), SequenceUtilsKt.toList(SequenceUtilsKt.drop(of(1), 5)));
   }

   @Test
   public void dropRefusesANegativeCountAndGivesTheSequenceBackForZero() {
      Sequence sequence = of(1, 2);
      assertThrows(IllegalArgumentException.class, () -> SequenceUtilsKt.drop(sequence, -1));
      assertSame(sequence, SequenceUtilsKt.drop(sequence, 0));
   }

   @Test
   public void anIteratorSequenceIsWalkedOnlyOnce() {
      Sequence sequence = of(1);
      assertEquals(asList(1), SequenceUtilsKt.toList(sequence));
      // The second toList asks the same sequence for its iterator again, which throws.
      assertThrows(IllegalStateException.class, () -> SequenceUtilsKt.toList(sequence));
   }

   @Test
   public void limitWritesThatManyThenTruncated() throws Exception {
      // Limit 2 over three elements gives 1, -2, the separator written before the break, then ~
      // and >.
      assertEquals("<1-2-~>", SequenceUtilsKt.joinToString$default(of(1, 2, 3), "-", "<", ">", 2, "~", null, 0, null));
      assertEquals("<1-2>", SequenceUtilsKt.joinToString$default(of(1, 2), "-", "<", ">", 2, "~", null, 0, null));
      // Limit 0 writes no element and no separator, only the truncated text between the empty
      // prefix and postfix.
      assertEquals("~", SequenceUtilsKt.joinToString$default(of(1), "-", "", "", 0, "~", null, 0, null));
   }

   @Test
   public void eachMaskBitTakesOnlyItsOwnDefault() throws Exception {
      // given holds separator, prefix, postfix, limit and truncated in the order of mask bits 1,
      // 2, 4, 8 and 16.
      Object[] given = {"-", "<", ">", 1, "~"};
      // Each expected string has just one argument swapped for its default. Bit 0 turns - into ",
      // " giving <1, ~>; bit 3 lifts limit 1 to -1 so all three show; bit 4 turns ~ into ....
      String[] expected = {"<1, ~>", "1-~>", "<1-~", "<1-2-3>", "<1-...>"};
      for (int bit = 0; bit < 5; bit++) {
         assertEquals(expected[bit], SequenceUtilsKt.joinToString$default(of(1, 2, 3), (CharSequence) given[0],
               (CharSequence) given[1], (CharSequence) given[2], (Integer) given[3], (CharSequence) given[4], null, 1 << bit, null));
      }
      // Mask 63 includes bit 32, so the lambda returning x is never used.
      assertEquals("1, 2", SequenceUtilsKt.joinToString$default(of(1, 2), null, null, null, 0, null, element -> "x", 63, null));
   }

   @Test
   public void elementsAreWrittenByTransformOrByTheirKind() throws Exception {
      // Mask 31 defaults everything except the transform. The transform receives the Character b
      // unconverted.
      assertEquals("[a], [b]", SequenceUtilsKt.joinToString$default(of("a", 'b'), null, null, null, 0, null, element -> "[" + element + "]", 31, null));
      // Without a transform, a StringBuilder and a Character are appended directly, 7 goes through
      // String.valueOf, and null becomes the text null.
      assertEquals("s, c, 7, null", SequenceUtilsKt.joinToString$default(of(new StringBuilder("s"), 'c', 7, null), null, null, null, 0, null, null, 63, null));
   }
}
