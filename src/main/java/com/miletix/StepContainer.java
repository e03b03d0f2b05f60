/*
 * Wraps a single onboarding step value so it can be passed around as one object.
 */
package com.miletix;

public class StepContainer
{
	public static enum OnboardingStep
	{
		REGISTRATION,
		TUTORIAL_START,
		TUTORIAL_COMPLETE,
		INVITATION
	}

	OnboardingStep step;

	public StepContainer(OnboardingStep step)
	{
		super();
		this.step = step;
	}

	public OnboardingStep getStep()
	{
		return step;
	}

}
