package app.listing;

import android.view.View;

import app.adapter.UserListAdapter;
import app.model.UserItem;


import net.veltenia.barcode.UserListActivity;
import org.bson.Document;

public class UserListLoader implements Runnable {
    public final UserListActivity.LoadUsersTask owner;

    public UserListLoader(UserListActivity.LoadUsersTask owner) {
        this.owner = owner;
    }
            
    @Override
    public void run() {
        try {
            // 4 is View.INVISIBLE. The view is hidden before the items are converted, so it stays
            // hidden even if a conversion throws.
            owner.userListActivity.machiSelectProgress.setVisibility(View.INVISIBLE);
            // The page has landed: the loading row that loadNextPage added (none on the first
            // page) goes, and further scrolling may request the next page.
            owner.userListActivity.userList.remove(null);
            owner.userListActivity.isLoading = false;
            // Items are appended, so userList keeps entries already added.
            for (Document item : owner.pageUsers) {
              UserItem userItem = owner.userListActivity.toUserItem(item);
              owner.userListActivity.userList.add(userItem);
            }
            // The adapter is made once, over userList, by the first page; later pages only notify it.
            if (owner.userListActivity.adapter == null) {
              owner.userListActivity.adapter = new UserListAdapter(owner.userListActivity.userList);
              owner.userListActivity.recyclerView.setAdapter(owner.userListActivity.adapter);
            }
            owner.userListActivity.handleError();
          }
          catch (Exception ex) {                                            
          }
      }
}
