/*
 * Live filtered view over a backing collection: only elements that pass the predicate are visible,
 * and every operation reads or writes through, so later changes to the backing collection show at
 * once. Additions are run through the predicate check before they are delegated. clear, removeAll
 * and retainAll delete only matching elements and leave the rest in place. size and isEmpty scan
 * the backing collection on every call, so their cost grows with its size.
 */
package unnamed;

import com.google.common.collect.AbstractIterator;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public class FilteredCollection<E> extends AbstractCollection<E> {
  public final Collection<E> collection;
  public final FilterPredicate<? super E> predicate;

  public FilteredCollection(Collection<E> collection, FilterPredicate<? super E> predicate) {
     super();
     this.collection = collection;
     this.predicate = predicate;
  }

  @Override
  public final boolean add(E obj) {
     // The predicate result passes through checkArgument before the element reaches the backing
     // collection.
     IntPacking.checkArgument(this.predicate.apply(obj));
     return this.collection.add(obj);
  }

  @Override
  public final boolean addAll(Collection<? extends E> elements) {
     Iterator<? extends E> iterator = elements.iterator();

     // Every element is checked in a first pass, and only then are all of them added in a single
     // addAll call.
     do {
        if (!iterator.hasNext()) {
           return this.collection.addAll(elements);
        }

        E element = iterator.next();
        IntPacking.checkArgument(this.predicate.apply(element));
     } while(true);
  }

  @Override
  public final void clear() {
     Iterable<E> source = this.collection;
     boolean randomAccess = source instanceof RandomAccess;
     // Random-access lists are compacted: each element that fails the predicate is copied down to
     // index kept, then everything from kept onward is cut off in one call. Example with a
     // predicate matching a*: [a1, b, a2, c] becomes [b, c, a2, c] after the loop, then [b, c]
     // after the tail is cleared.
     if (randomAccess && source instanceof List) {
        List<E> list = (List<E>)source;
        // getClass() only forces a NullPointerException if the predicate is null.
        this.predicate.getClass();
        // elements that fail the predicate are moved to the front, the rest is cut off
        int kept = 0;

        for (int index = 0; index < list.size(); index++) {
           E element = list.get(index);
           if (!this.predicate.apply(element)) {
              // The write is skipped while no match has been seen yet, because each element is
              // then already in its place.
              if (index > kept) {
                 try {
                    list.set(kept, element);
                 } catch (UnsupportedOperationException | IllegalArgumentException e) {
                    // If the list refuses set, the list, predicate, kept and index go to
                    // removeRemainingMatches, which finishes the job, and the truncation below is
                    // skipped.
                    CollectionHelpers.removeRemainingMatches(list, this.predicate, kept, index);
                    return;
                 }
              }

              ++kept;
           }
        }

        list.subList(kept, list.size()).clear();
     } else {
        // Other collections fall back to removing each matching element through the iterator.
        Iterator<E> iterator = source.iterator();
        this.predicate.getClass();

        while(iterator.hasNext()) {
           if (this.predicate.apply(iterator.next())) {
              iterator.remove();
           }
        }
     }

   }

   @Override
   public final boolean contains(@CheckForNull Object element) {
      Collection<E> source = this.collection;
      source.getClass();

      // A backing collection may throw ClassCastException or NullPointerException for a type or a
      // null it does not accept, and both count as not contained. The unchecked cast below runs
      // only once the backing collection reports that it holds the element.
      try {
         if (!source.contains(element)) {
            return false;
         }
      } catch (ClassCastException | NullPointerException e) {
         return false;
      }

      return this.predicate.apply((E)element);
   }

   @Override
   public final boolean containsAll(Collection<?> elements) {
      // Because this goes through this.contains, each element must be both present and matching.
      // An empty argument returns true.
      for (Object element : elements) {
         if (!this.contains(element)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean isEmpty() {
      Iterator<E> iterator = this.collection.iterator();
      FilterPredicate<? super E> predicate = this.predicate;
      IntPacking.checkNotNull(predicate, "predicate");
      boolean found = false;

      // The loop stops at the first match. Inside the loop index is never -1, so any match sets
      // found, and the view is empty exactly when no backing element passes the predicate.
      for(int index = 0; iterator.hasNext(); ++index) {
         if (predicate.apply(iterator.next())) {
            if (index != -1) {
               found = true;
            }
            break;
         }
      }

      return found ^ true;
   }

   @Override
   public final Iterator<E> iterator() {
      Iterator<E> iterator = this.collection.iterator();
      iterator.getClass();
      this.predicate.getClass();
      // toArray casts this iterator to AbstractIterator, so both toArray overloads depend on the
      // type built here.
      return (Iterator<E>) new com.google.common.collect.f(iterator, this.predicate);
   }

   @Override
   public final boolean remove(@CheckForNull Object element) {
      boolean removed;
      // contains runs first, so an element that is in the backing collection but fails the
      // predicate is left alone and false is returned.
      if (this.contains(element) && this.collection.remove(element)) {
         removed = true;
      } else {
         removed = false;
      }

      return removed;
   }

   @Override
   public final boolean removeAll(Collection<?> elements) {
      Iterator<E> iterator = this.collection.iterator();
      boolean changed = false;

      while(iterator.hasNext()) {
         E element = iterator.next();
         // Only visible elements can be removed, so a non-matching element equal to something in
         // the argument survives.
         if (this.predicate.apply(element) && elements.contains(element)) {
            iterator.remove();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection<?> elements) {
      Iterator<E> iterator = this.collection.iterator();
      boolean changed = false;

      while(iterator.hasNext()) {
         E element = iterator.next();
         // An element that fails the predicate lies outside the view, so it stays even when the
         // argument does not contain it.
         if (this.predicate.apply(element) && !elements.contains(element)) {
            iterator.remove();
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final int size() {
      int count = 0;

      // Nothing is cached. Each call scans the whole backing collection, so the count always
      // follows its current contents.
      for (E element : this.collection) {
         if (this.predicate.apply(element)) {
            ++count;
         }
      }

      return count;
   }

   @Override
   public final Object[] toArray() {
      Iterator<E> iterator = this.iterator();
      ArrayList list = new ArrayList();

      while(((AbstractIterator)iterator).hasNext()) {
         list.add(((AbstractIterator)iterator).next());
      }

      return list.toArray();
   }

   @Override
   public final <T> T[] toArray(T[] array) {
      // The visible elements are gathered into a list first. ArrayList.toArray then fills the
      // caller's array if it is large enough, or allocates one of the same runtime type.
      Iterator<E> iterator = this.iterator();
      ArrayList list = new ArrayList();

      while(((AbstractIterator)iterator).hasNext()) {
         list.add(((AbstractIterator)iterator).next());
      }

      return (T[]) list.toArray(array);
   }
}
