/*
 * Creates view model instances in one of three ways chosen by kind, and source holds a different
 * object for each kind. Kind 0 treats source as MainActivity, takes a ServiceProvider from its
 * entry point and wraps it with the extras in a ServiceHolder. Kind 1 treats source as a
 * ComponentHolder and builds a map from class name to one of seven providers. It resolves the
 * requested class against that map and an assisted factory map, then registers a closeable on the
 * new model. Any other kind searches an array of initializers for the class key and runs the
 * creator it finds.
 */
package unnamed;

import com.mellaren.partition.activities.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HiltViewModelFactory implements ViewModelFactory {
   /**
    * Selects the creation path in create; source must have the type that path casts it to, or
    * create throws ClassCastException.
    */
   public final int kind;
   public final Object source;
   public HiltViewModelFactory(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final ViewModelInstance create(Class modelClass, CreationExtras extras) {
      int kind = this.kind;
      switch (kind) {
         case 0: {
            ExtrasHolder extrasHolder = new ExtrasHolder(extras);
            // The activity's entry point is cast through ServiceEntryPoint to ServiceProvider, and
            // its serviceProvider field backs the new module; the extras are held separately in
            // ExtrasHolder.
            ServiceProvider serviceProvider = ((ServiceProvider)(ServiceEntryPoint) ArrayUtil.entryPoint(
                  (MainActivity)this.source, ServiceEntryPoint.class
               ))
               .serviceProvider;
            ServiceFactoryModule module = new ServiceFactoryModule(serviceProvider);
            return new ServiceHolder(module, extrasHolder);
         }
         case 1: {
            // A fresh signal is made on each call and handed to the view model's registry below.
            CompletionSignal signal = new CompletionSignal();
            ComponentHolder holder = (ComponentHolder)this.source;
            Validators.requireExtras(extras);
            ServiceProvider serviceProvider = (ServiceProvider)holder.serviceProvider;
            ViewModelMap viewModelMap = new ViewModelMap();
            // Each ProviderEntry gets the same service provider, a slot from 0 to 6 and 1 as its
            // third argument; the lines below pair slot 0 with key m6 through slot 6 with key km3.
            viewModelMap.provider0 = new ProviderEntry(serviceProvider, 0, 1);
            viewModelMap.provider1 = new ProviderEntry(serviceProvider, 1, 1);
            viewModelMap.provider2 = new ProviderEntry(serviceProvider, 2, 1);
            viewModelMap.provider3 = new ProviderEntry(serviceProvider, 3, 1);
            viewModelMap.provider4 = new ProviderEntry(serviceProvider, 4, 1);
            viewModelMap.provider5 = new ProviderEntry(serviceProvider, 5, 1);
            viewModelMap.provider6 = new ProviderEntry(serviceProvider, 6, 1);
            ViewModelMap entryPoint = (ViewModelMap)(ViewModelEntryPoint) EntryPointUtil.unwrap(viewModelMap, ViewModelEntryPoint.class);
            entryPoint.getClass();
            // Keys are compared with modelClass.getName(), the full binary class name, so a short
            // key such as m6 matches only a class whose full name is exactly that.
            Map providers = new LinkedHashMap(10);
            providers.put("m6", entryPoint.provider0);
            providers.put("hh", entryPoint.provider1);
            providers.put("ai2", entryPoint.provider2);
            providers.put("v23", entryPoint.provider3);
            providers.put("a73", entryPoint.provider4);
            providers.put("t93", entryPoint.provider5);
            providers.put("km3", entryPoint.provider6);
            String className = modelClass.getName();
            // The map always holds seven entries here, so the unmodifiable view is always used; a
            // class name not among the seven keys yields a null provider.
            ProviderHolder provider = (ProviderHolder)(providers.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(providers))
               .get(className);
            ExtrasKey creationKey = ExtrasKeys.creationKey;
            // The creation callback is optional in the extras, and null means none was supplied.
            ComposableCallback callback = (ComposableCallback)extras.map.get(creationKey);
            ((ViewModelMap)(ViewModelEntryPoint) EntryPointUtil.unwrap(viewModelMap, ViewModelEntryPoint.class)).getClass();
            // Assisted factories are keyed by the Class object, while providers are keyed by class
            // name; an empty map returns null for every key.
            Map assistedFactories = Collections.emptyMap();
            Object assistedFactory = assistedFactories.get(modelClass);
            ViewModelInstance viewModel;
            // Example: for a class named m6 with no callback, the result is provider0.get(); if a
            // callback is present, the first check throws even though a provider exists.
            if (assistedFactory == null) {
               if (callback != null) {
                  String name = modelClass.getName();
                  StringBuilder message = new StringBuilder();
                  message.append("Found creation callback but class ");
                  message.append(name);
                  message.append(" does not have an assisted factory specified in @HiltViewModel.");
                  throw new IllegalStateException(message.toString());
               }

               if (provider == null) {
                  String name = modelClass.getName();
                  StringBuilder message = new StringBuilder();
                  message.append("Expected the @HiltViewModel-annotated class ");
                  message.append(name);
                  message.append(" to be available in the multi-binding of @HiltViewModelMap but none was found.");
                  throw new IllegalStateException(message.toString());
               }

               viewModel = (ViewModelInstance)provider.get();
            } else {
               // On the assisted path, a provider entry for the same class raises an
               // AssertionError and a missing callback raises an IllegalStateException; otherwise
               // the callback receives the factory and builds the model.
               if (provider != null) {
                  String name = modelClass.getName();
                  StringBuilder message = new StringBuilder();
                  message.append("Found the @HiltViewModel-annotated class ");
                  message.append(name);
                  message.append(" in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
                  throw new AssertionError(message.toString());
               }

               if (callback == null) {
                  String name = modelClass.getName();
                  StringBuilder message = new StringBuilder();
                  message.append("Found @HiltViewModel-annotated class ");
                  message.append(name);
                  message.append(" using @AssistedInject but no creation callback was provided in CreationExtras.");
                  throw new IllegalStateException(message.toString());
               }

               viewModel = (ViewModelInstance)callback.invoke(assistedFactory);
            }

            // Ties the signal to the view model's lifetime: closed right away if already cleared.
            SignalCloseable closeable = new SignalCloseable(signal);
            // A null registry skips registration entirely, and the signal is not attached to
            // anything.
            CloseableRegistry registry = viewModel.registry;
            if (registry != null) {
               if (registry.cleared) {
                  CloseableRegistry.closeWithRuntimeException(closeable);
               } else {
                  // The add runs under registry.lock, so it is serialized with any other block
                  // synchronized on that lock.
                  synchronized (registry.lock) {
                     registry.closeables.add(closeable);
                  }
               }
            }

            return viewModel;
         }
         default: {
            // Default kind: source must be a ViewModelInitializer array, and the key built from
            // modelClass is matched with equals.
            ClassKey key = ClassKeys.keyOf(modelClass);
            ViewModelInitializer[] source = (ViewModelInitializer[])this.source;
            // The loop reads a shallow copy of the array, so its elements are the same initializer
            // objects.
            ViewModelInitializer[] initializers = Arrays.copyOf(source, source.length);
            ViewModelInitializer initializer = null;
            int length = initializers.length;
            int index = 0;

            // A linear scan stops at the first initializer whose key equals the requested key, so
            // with duplicates the earliest one wins; running off the end sets initializer to null.
            while (true) {
               if (index >= length) {
                  initializer = null;
                  break;
               }

               initializer = initializers[index];
               if (initializer.key.equals(key)) {
                  break;
               }

               index++;
            }

            ViewModelInstance viewModel = null;
            // A found initializer with a null creator is handled like no match.
            if (initializer != null) {
               ComposableCallback creator = initializer.creator;
               if (creator != null) {
                  viewModel = (ViewModelInstance)creator.invoke(extras);
               }
            }

            // Example: an array with no entry for the class, or one whose creator is null or
            // returns null, ends here, and the message carries the key's name.
            if (viewModel == null) {
               String name = key.getName();
               throw new IllegalArgumentException("No initializer set for given class " + name);
            }

            return viewModel;
         }
      }
   }
}
