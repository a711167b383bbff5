/*
 * Declares the definitions behind recipe bookmarks. These are a mapper, a Moshi adapter for
 * LeanRecipe with a writer and a reader built on it, an ObjectBox box of
 * LocalBookmarkedLeanRecipe, a BookmarkedRecipeRepository that combines box, EntryStore, reader
 * and mapper, and an ObdaTixStore that wraps that repository. Moshi, EntryStore and the BoxStore
 * named INTERNAL_OBJECT_BOX are not declared here, so the component this module is installed in
 * must supply them. Every declaration is a FACTORY, so each resolution of the store rebuilds the
 * repository and calls its providers again, down to the adapter and boxFor.
 */
package app.obdatix

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import registry.DefinitionRegistry
import scope.ModuleScope
import app.recipe.bookmark.BookmarkedRecipeMapper
import app.recipe.bookmark2.ObdaTixRepository
import app.recipe.bookmark3.ObdaTixStore
import app.recipe.bookmarks.BookmarkedRecipeRepository
import app.storage.entry.EntryStore
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.bookmark.local.model.LocalBookmarkedLeanRecipe
import io.objectbox.BoxStore
import io.objectbox.Box
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Module declaring recipe bookmark components.
 */
fun createModule() =
    Module {
        DefinitionRegistry.declare(
            this,
            BookmarkedRecipeMapper::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideDefaultFactory)
        )
        // Both the writer and the reader resolve this name, so they share one adapter definition
        // for LeanRecipe.
        DefinitionRegistry.declare(
            this,
            JsonAdapter::class.java,
            "RECIPE_JSON_ADAPTER",
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideRecipeJsonAdapter)
        )
        DefinitionRegistry.declare(
            this,
            AdapterHolder::class.java,
            "RECIPE_WRITER",
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideRecipeWriter)
        )
        DefinitionRegistry.declare(
            this,
            JsonTransformer::class.java,
            "RECIPE_READER",
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideRecipeReader)
        )
        // This is registered under the raw Box class. Because the element type is erased, the name
        // is the only thing that separates this box from any other Box definition.
        DefinitionRegistry.declare(
            this,
            Box::class.java,
            "LOCAL_LEAN_RECIPE_BOOKMARKS_BOX_STORE",
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideBoxStore)
        )
        DefinitionRegistry.declare(
            this,
            BookmarkedRecipeRepository::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideBookmarkRepository)
        )
        // Registered under the ObdaTixStore class key, so resolving ObdaTixStore yields the object
        // built in provideBookmarkService.
        DefinitionRegistry.declare(
            this,
            ObdaTixStore::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(ModuleScope::provideBookmarkService)
        )
    }

/**
 * Takes no dependencies, so this definition resolves without anything from the enclosing
 * component.
 */
private fun ModuleScope.provideDefaultFactory(): BookmarkedRecipeMapper =
    BookmarkedRecipeMapper()

/**
 * Moshi is resolved without a name. The adapter it produces is typed for LeanRecipe, which is the
 * type the writer and reader casts assume.
 */
private fun ModuleScope.provideRecipeJsonAdapter(): JsonAdapter<LeanRecipe> =
    (component().resolve(Key.of(Moshi::class.java, null), true).value as Moshi)
        .adapter(LeanRecipe::class.java)

@Suppress("UNCHECKED_CAST")
private fun ModuleScope.provideRecipeWriter(): AdapterHolder<LeanRecipe> =
    AdapterHolder(
        adapter = component().resolve(Key.of(JsonAdapter::class.java, "RECIPE_JSON_ADAPTER"), true).value as JsonAdapter<LeanRecipe>
    )

/**
 * The reader is handed the adapter as JsonAdapter<Any>. It still produces LeanRecipe objects,
 * because the named definition it resolves is the LeanRecipe adapter.
 */
@Suppress("UNCHECKED_CAST")
private fun ModuleScope.provideRecipeReader(): JsonTransformer =
    JsonTransformer(
        adapter = component().resolve(Key.of(JsonAdapter::class.java, "RECIPE_JSON_ADAPTER"), true).value as JsonAdapter<Any>
    )

/**
 * ObjectBox's boxFor returns the Box for the LocalBookmarkedLeanRecipe entity within the named
 * store. This lookup cannot succeed unless a BoxStore named INTERNAL_OBJECT_BOX is registered in
 * the enclosing component.
 */
private fun ModuleScope.provideBoxStore(): Box<LocalBookmarkedLeanRecipe> =
    (component().resolve(Key.of(BoxStore::class.java, "INTERNAL_OBJECT_BOX"), true).value as BoxStore)
        .boxFor(LocalBookmarkedLeanRecipe::class.java)

/**
 * The unchecked cast relies on the name alone, since the element type of Box is erased at runtime.
 * RECIPE_READER is used here, and RECIPE_WRITER is not.
 */
@Suppress("UNCHECKED_CAST")
private fun ModuleScope.provideBookmarkRepository(): BookmarkedRecipeRepository =
    BookmarkedRecipeRepository(
        boxStore = component().resolve(Key.of(Box::class.java, "LOCAL_LEAN_RECIPE_BOOKMARKS_BOX_STORE"), true)
            .value as Box<LocalBookmarkedLeanRecipe>,
        storage = component().resolve(Key.of(EntryStore::class.java, null), true).value as EntryStore,
        reader = component().resolve(Key.of(JsonTransformer::class.java, "RECIPE_READER"), true)
            .value as JsonTransformer,
        toLeanRecipe = component().resolve(Key.of(BookmarkedRecipeMapper::class.java, null), true)
            .value as BookmarkedRecipeMapper
    )

/**
 * The value returned as ObdaTixStore is a ObdaTixRepository. Its entryStore argument
 * is the BookmarkedRecipeRepository definition, not the EntryStore, so that definition must be
 * registered too.
 */
private fun ModuleScope.provideBookmarkService(): ObdaTixStore =
    ObdaTixRepository(
        obdaTixLocal = component().resolve(Key.of(BookmarkedRecipeRepository::class.java, null), true)
            .value as BookmarkedRecipeRepository
    )
