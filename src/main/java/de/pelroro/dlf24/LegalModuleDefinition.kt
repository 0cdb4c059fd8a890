package de.pelroro.dlf24

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Registers the legal use case as a single instance and its view model through Koin's viewModel
 * DSL.
 */
internal val LegalModuleDefinition: ModuleDeclaration = {
    single(definition = LegalInfoUseCaseDefinition)
    viewModel(definition = LegalInfoViewModelDefinition)
}
