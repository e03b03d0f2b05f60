/*
 * Builds CustomPreviewMessageUseCase instances for Dagger from a tag string and a
 * CustomPreviewMessageRepository, each taken from its provider. get() resolves both providers and
 * calls the constructor on every call, while newInstance builds one from values the caller already
 * holds. No null check is needed because the result comes straight from a constructor.
 */
package com.zenvitec.buzzad.benefit.pop.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageUseCase_Factory
    implements Factory<CustomPreviewMessageUseCase> {
  private final Provider<String> tagProvider;

  private final Provider<CustomPreviewMessageRepository> repositoryProvider;

  public CustomPreviewMessageUseCase_Factory(
      Provider<String> tagProvider,
      Provider<CustomPreviewMessageRepository> repositoryProvider) {
    this.tagProvider = tagProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomPreviewMessageUseCase get() {
    return new CustomPreviewMessageUseCase(tagProvider.get(), repositoryProvider.get());
  }

  public static CustomPreviewMessageUseCase_Factory create(
      Provider<String> tagProvider,
      Provider<CustomPreviewMessageRepository> repositoryProvider) {
    return new CustomPreviewMessageUseCase_Factory(tagProvider, repositoryProvider);
  }

  public static CustomPreviewMessageUseCase newInstance(
      String tag, CustomPreviewMessageRepository repository) {
    return new CustomPreviewMessageUseCase(tag, repository);
  }
}
