/*
 * Keeps one fragment stack per tab in one container and switches between them by detach and
 * attach; FragNav takes null options and falls back to defaults, but here any method given null
 * options throws NullPointerException.
 */
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for FragNav (com.ncapdevi.fragnav.FragNavController): one back stack of fragments per
 * tab in one container. Only the top fragment of the current tab is attached; the others stay
 * detached in the FragmentManager. Each fragment gets a unique tag; onSaveInstanceState saves the
 * tags of every stack and the current tab, and initialize finds the fragments again by tag.
 * Transactions are committed asynchronously, so the listener is told before they take effect.
 */
public class FragNavController {

    private static final String KEY_CURRENT_TAB = "fragnav_current_tab";
    private static final String KEY_STACK = "fragnav_stack_";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<List<Fragment>> stacks = new ArrayList<>();
    private List<Fragment> rootFragments;
    private TransactionListener transactionListener;
    private int currentTab;

    public FragNavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setRootFragments(List<Fragment> rootFragments) {
        this.rootFragments = rootFragments;
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    /**
     * Restores the stacks and the current tab from savedInstanceState if it holds them; otherwise
     * shows the root fragment of the given tab.
     */
    public void initialize(int index, Bundle savedInstanceState) {
        stacks.clear();
        currentTab = savedInstanceState == null ? index : savedInstanceState.getInt(KEY_CURRENT_TAB, index);
        for (int i = 0; i < rootFragments.size(); i++) {
            List<Fragment> stack = new ArrayList<>();
            List<String> tags = savedInstanceState == null ? null : savedInstanceState.getStringArrayList(KEY_STACK + i);
            if (tags != null) {
                for (String tag : tags) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        stack.add(fragment);
                    }
                }
            }
            stacks.add(stack);
        }
        if (stacks.get(currentTab).isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            showCurrentTop(transaction);
            transaction.commit();
        }
    }

    public void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.detach(getCurrentStack().get(getCurrentStack().size() - 1));
        currentTab = index;
        Fragment fragment = showCurrentTop(transaction);
        transaction.commit();
        if (transactionListener != null) {
            transactionListener.onTabTransaction(fragment, index);
        }
    }

    public void pushFragment(Fragment fragment, FragNavTransactionOptions options) {
        List<Fragment> stack = getCurrentStack();
        FragmentTransaction transaction = begin(options);
        transaction.detach(stack.get(stack.size() - 1));
        transaction.add(containerId, fragment, UUID.randomUUID().toString());
        stack.add(fragment);
        commit(transaction, options);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.PUSH);
        }
    }

    /**
     * On a stack holding only its root, this takes the root off the list and then throws
     * IndexOutOfBoundsException, while FragNav throws UnsupportedOperationException before
     * changing anything.
     */
    public void popFragment(FragNavTransactionOptions options) {
        List<Fragment> stack = getCurrentStack();
        FragmentTransaction transaction = begin(options);
        transaction.remove(stack.remove(stack.size() - 1));
        Fragment fragment = stack.get(stack.size() - 1);
        transaction.attach(fragment);
        commit(transaction, options);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.POP);
        }
    }

    /**
     * Removes every fragment of the tab's stack above its root.
     */
    public void clearStack(int tab, FragNavTransactionOptions options) {
        List<Fragment> stack = stacks.get(tab);
        FragmentTransaction transaction = begin(options);
        while (stack.size() > 1) {
            transaction.remove(stack.remove(stack.size() - 1));
        }
        if (tab == currentTab) {
            transaction.attach(stack.get(0));
        }
        commit(transaction, options);
    }

    public boolean isRootFragment() {
        return getCurrentStack().size() <= 1;
    }

    /**
     * @return The number of tabs.
     */
    public int getSize() {
        return stacks.size();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, currentTab);
        for (int i = 0; i < stacks.size(); i++) {
            ArrayList<String> tags = new ArrayList<>();
            for (Fragment fragment : stacks.get(i)) {
                tags.add(fragment.getTag());
            }
            outState.putStringArrayList(KEY_STACK + i, tags);
        }
    }

    private List<Fragment> getCurrentStack() {
        return stacks.get(currentTab);
    }

    /**
     * Attaches the top of the current stack, or adds the tab's root fragment if the stack is empty.
     */
    private Fragment showCurrentTop(FragmentTransaction transaction) {
        List<Fragment> stack = getCurrentStack();
        if (stack.isEmpty()) {
            Fragment root = rootFragments.get(currentTab);
            stack.add(root);
            transaction.add(containerId, root, UUID.randomUUID().toString());
            return root;
        }
        Fragment top = stack.get(stack.size() - 1);
        transaction.attach(top);
        return top;
    }

    private FragmentTransaction begin(FragNavTransactionOptions options) {
        return fragmentManager.beginTransaction().setCustomAnimations(options.enterAnimation,
                options.exitAnimation, options.popEnterAnimation, options.popExitAnimation);
    }

    private void commit(FragmentTransaction transaction, FragNavTransactionOptions options) {
        if (options.allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    public enum TransactionType {
        PUSH,
        POP
    }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }
}
